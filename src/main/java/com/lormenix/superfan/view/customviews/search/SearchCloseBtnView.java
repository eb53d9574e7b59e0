/*
 * A close-button row that passes clicks to the MatchingTextListener supplied at construction.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.widget.LinearLayout;

public class SearchCloseBtnView extends LinearLayout {

    private final MatchingTextListener listener;

    public SearchCloseBtnView(Context context, MatchingTextListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Called from the click handler that the subclass attaches to closeSearchBtn.
     */
    void closeSearch() {
        listener.closeSearch();
    }
}
