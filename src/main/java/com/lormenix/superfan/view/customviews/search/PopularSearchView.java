/*
 * Shows popular search tags in a flow layout. Each bind call wraps the given list in a new
 * TagAdapter that also receives the listener.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lormenix.superfan.model.rest.response.search.SearchTag;
import com.lormenix.superfan.rx.ui.rx_search.PopularRecentSearchInterface;
import com.lormenix.superfan.view.adapters.search.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class PopularSearchView extends LinearLayout {

    /**
     * Assigned by PopularSearchView_ after its layout is inflated, so bind needs an instance built
     * or inflated through that subclass.
     */
    TagFlowLayout tagFlowLayout;

    public PopularSearchView(Context context) {
        super(context);
    }

    public PopularSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopularSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call installs a new adapter, so the tags shown come from the most recent list passed
     * in.
     */
    public void bind(List<SearchTag> searchTags, PopularRecentSearchInterface listener) {
        tagFlowLayout.setAdapter(new TagAdapter(searchTags, listener));
    }
}
