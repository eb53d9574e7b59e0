/*
 * Shows recent search strings as tags in a flow layout. Each bind call wraps the strings in a new
 * RecentSearchAdapter that is handed the listener.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lormenix.superfan.rx.ui.rx_search.PopularRecentSearchInterface;
import com.lormenix.superfan.view.adapters.search.RecentSearchAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class RecentSearchView extends LinearLayout {

    /**
     * Set by RecentSearchView_ once its layout is inflated. bind depends on it being non-null.
     */
    TagFlowLayout tagFlowLayout;

    public RecentSearchView(Context context) {
        super(context);
    }

    public RecentSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecentSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the current adapter with one built over the given strings.
     */
    public void bind(List<String> searchTags, PopularRecentSearchInterface listener) {
        tagFlowLayout.setAdapter(new RecentSearchAdapter(searchTags, listener));
    }
}
