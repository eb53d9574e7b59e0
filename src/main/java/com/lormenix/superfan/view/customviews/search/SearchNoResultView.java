/*
 * Shows a no-results message with the searched keyword placed into a string resource.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;

public class SearchNoResultView extends LinearLayout {

    TextView searchNoResultTv;
    public SearchNoResultView(Context context) {
        super(context);
    }

    public void bind(String keyword) {
        // The keyword is the format argument of search_no_result_text. searchNoResultTv must
        // already have been assigned by the subclass.
        searchNoResultTv.setText(getContext().getString(R.string.search_no_result_text, keyword));
    }
}
