/*
 * Shows Field items in a four-column grid: onFinishInflate builds a CategoryAdapter and wires it
 * to recyclerView through a GridLayoutManager, and bind hands later data to that adapter.
 * recyclerView must already be assigned when onFinishInflate runs, as CategoryRecyclerView_
 * ensures.
 */
package com.lormenix.superfan.view.customviews.search.category;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.model.rest.response.discovery.Field;
import com.lormenix.superfan.view.adapters.search.category.CategoryAdapter;

import java.util.List;

public class CategoryRecyclerView extends LinearLayout {
    private CategoryAdapter adapter;

    RecyclerView recyclerView;

    public CategoryRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new CategoryAdapter(getContext());
        // With four spans, ten fields lay out as rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager( getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Call only after onFinishInflate; before it, adapter is still null.
     */
    public void bind(List<Field> fieldList) {
        adapter.addData(fieldList);
    }
}
