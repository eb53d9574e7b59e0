/*
 * Stand-in for AdPopcorn's builder of a multi-step offer row: one view per id the OfferListAdapter
 * reads (0 to 73), of the type it casts to, in a plain vertical list.
 */
package com.igaworks.adpopcorn.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OfferViewFactory {

    public static View createView(Context context, boolean compact) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        for (int id = 0; id <= 73; id++) {
            View view = id == 0 || id == 2 || (id >= 58 && id != 61) ? new LinearLayout(context)
                    : id == 1 || (id >= 22 && id <= 55 && id % 3 == 1) ? new ImageView(context) : new TextView(context);
            view.setId(id);
            row.addView(view);
        }
        return row;
    }
}
