/*
 * Feeds a RecyclerView with Field items, each drawn by a generated NewCategoryView. addData
 * replaces the whole list and redraws, and the base adapter then calls onCreateItemView and
 * onBindViewHolder for each position.
 */
package com.lormenix.superfan.view.adapters.search.category;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.discovery.Field;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.search.category.NewCategoryView;
import com.lormenix.superfan.view.customviews.search.category.NewCategoryView_;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerViewAdapterBase<Field, View> {
    private final Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Clears before adding, so each call replaces the list rather than appending to it; a null
     * argument would make addAll throw after the list has already been emptied.
     */
    public void addData(List<Field> fields) {
        items.clear();
        items.addAll(fields);
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int viewType) {
        // Every row uses the same view class, so viewType is ignored.
        return NewCategoryView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> viewHolder, int position) {
        ((NewCategoryView) viewHolder.getView()).bind(items.get(position));
    }
}
