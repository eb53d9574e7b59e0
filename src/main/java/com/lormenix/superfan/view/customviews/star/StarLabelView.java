/*
 * Single label chip whose text is written once its layout is inflated.
 */
package com.lormenix.superfan.view.customviews.star;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StarLabelView extends LinearLayout {
    private final String starLabel;
    TextView labelTv;

    public StarLabelView(Context context,String starLabel) {
        super(context);
        this.starLabel = starLabel;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs only after StarLabelView_ has inflated and assigned labelTv, because that subclass
        // does both before calling super.
        labelTv.setText(starLabel);
    }
}
