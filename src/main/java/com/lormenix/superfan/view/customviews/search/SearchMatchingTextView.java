/*
 * A single suggestion row. It shows a recent search's text, reports taps on that text to the
 * MatchingTextListener, and uses one of two line layouts depending on whether it is the last row.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.model.rest.response.search.RecentSearch;

public class SearchMatchingTextView extends LinearLayout {

    private final MatchingTextListener matchingTextListener;

    /**
     * This view and the two line layouts below are assigned by the subclass after inflation, and
     * bind depends on all three.
     */
    TextView matchingText;

    View normalLineLayout;

    View lastLineLayout;

    public SearchMatchingTextView(Context context, MatchingTextListener listener) {
        super(context);
        this.matchingTextListener = listener;
    }

    /**
     * Exactly one line layout ends up visible: lastLineLayout when isLast is true,
     * normalLineLayout otherwise. Both branches set both views, so a reused row never keeps its
     * previous state.
     */
    public void bind(RecentSearch search, boolean isLast) {
        if(isLast){
            lastLineLayout.setVisibility(VISIBLE);
            normalLineLayout.setVisibility(GONE);
        }else {
            lastLineLayout.setVisibility(GONE);
            normalLineLayout.setVisibility(VISIBLE);
        }

        matchingText.setText(search.getText());
        // The lambda captures search, so binding again replaces the handler and a tap reports the
        // text of the item bound last.
        matchingText.setOnClickListener(view -> {
            matchingTextListener.getMatchingText(search.getText());
        });
    }
}
