/*
 * Horizontal strip of star items. onFinishInflate attaches a horizontal LinearLayoutManager and
 * the adapter to recyclerView, and bind hands each list to the adapter. Both fields must be
 * assigned before onFinishInflate runs.
 */
package com.lormenix.superfan.view.customviews.newmystar;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.view.adapters.newmystar.NewMyStarAdapter;

import java.util.List;

public class NewMyStarRecyclerView extends LinearLayout {

    NewMyStarAdapter adapter;

    RecyclerView recyclerView;

    public NewMyStarRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // recyclerView is null here unless the subclass bound it before calling this method.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(List<MyStarResult> list) {
        adapter.addData(list, true);
    }

}
