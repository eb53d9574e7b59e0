/*
 * Shows media search results in a vertical RecyclerView. Each bind call creates a new
 * LinearLayoutManager and a new adapter over a copy of the given items, and installs both on the
 * recyclerView assigned by the subclass. The nested adapter creates every row as a
 * SearchResultMediaView_ from the context it stores. On binding, it gives each row full-width,
 * wrap-content layout params.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.model.rest.response.media.MediaResult;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchResultMediaRecyclerView extends LinearLayout {

    /**
     * Assigned by SearchResultMediaRecyclerView_ after inflation, so bind needs it set.
     */
    RecyclerView recyclerView;

    public SearchResultMediaRecyclerView(Context context) {
        super(context);
    }

    /**
     * Builds a new layout manager and a new adapter on every call, replacing whatever the
     * recyclerView held before.
     */
    public void bind(List<MediaResult> items) {
        SearchResultMediaAdapter adapter = new SearchResultMediaAdapter(items, getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A static nested class, so it holds no reference to the enclosing view. The context it needs
     * for building rows is passed in and kept in a field.
     */
    private static class SearchResultMediaAdapter extends RecyclerViewAdapterBase<MediaResult, View> {

        private final Context context;
        SearchResultMediaAdapter(List<MediaResult> item, Context context) {
            // Copies the list into a new ArrayList, so later changes to the caller's list do not
            // change the adapter's items. A null list makes addAll throw.
            this.items = new ArrayList<>();
            this.context = context;
            this.items.addAll(item);
        }

        @Override
        protected View onCreateItemView(ViewGroup parent, int viewType) {
            // viewType is not used, so every row is the same view class, built with its layout
            // already inflated.
            return SearchResultMediaView_.build(context);
        }

        @Override
        public void onBindViewHolder(ViewWrapper<View> holder, int position) {
            SearchResultMediaView view = (SearchResultMediaView) holder.getView();
            // Sets each row's width to match the RecyclerView and its height to wrap the row's
            // content.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            view.setLayoutParams(layoutParams);
        }
    }
}
