/*
 * Shows star search results as one horizontal scrolling row. onFinishInflate builds the adapter
 * and a horizontal LinearLayoutManager and attaches both to recyclerView, so that field must
 * already be assigned; the underscore subclass inflates the layout and looks up the view before
 * calling it. bind hands the list to the adapter, which replaces its contents and redraws, and
 * each cell is a SearchResultStarView given its item and position.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchResultStarRecyclerView extends LinearLayout {

    /**
     * Assigned from the inflated layout before onFinishInflate here runs; null until then.
     */
    RecyclerView recyclerView;

    private SearchResultStarAdapter adapter;

    public SearchResultStarRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new SearchResultStarAdapter(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Needs onFinishInflate to have run first, because adapter is created there.
     */
    public void bind(List<StarResult> items) {
        adapter.setData(items);
    }

    static private class SearchResultStarAdapter extends RecyclerViewAdapterBase<StarResult, View> {

        private final Context context;

        SearchResultStarAdapter(Context context) {
            this.context = context;
            items = new ArrayList<>();
        }

        /**
         * Replaces rather than appends: items is cleared, refilled from results (which must be
         * non-null), and the whole list is redrawn.
         */
        public void setData(List<StarResult> results) {
            items.clear();
            items.addAll(results);
            notifyDataSetChanged();
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            // Builds the underscore subclass, which inflates its own layout, so the cast in
            // onBindViewHolder holds.
            return SearchResultStarView_.build(context);
        }

        @Override
        public void onBindViewHolder(ViewWrapper<View> holder, int position) {
            SearchResultStarView view = (SearchResultStarView) holder.getView();
            // Wrap-content params are set on every bind, so each cell sizes to its own content
            // inside the row.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.bind(items.get(position), position);
        }
    }
}
