/*
 * Horizontal star strip used as the star row of the collection list; it shows the given star list
 * through NewMyStarAdapter.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.view.adapters.newmystar.NewMyStarAdapter;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.ViewById;

import java.util.List;

public class MediaCollectionStarRecyclerView extends LinearLayout {

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bean
    NewMyStarAdapter adapter;

    public MediaCollectionStarRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        // recyclerView and adapter must already be injected when this runs, or the setup below
        // fails.
        super.onFinishInflate();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(List<MyStarResult> stars) {
        // Each bind hands the full list to the adapter's addData with false as its second
        // argument.
        adapter.addData(stars, false);
    }
}
