/*
 * Vertical list of media groups backed by a StarGroupExpandableAdapter.
 */
package com.lormenix.superfan.view.customviews.star;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.model.rest.response.star.MediaGroups;
import com.lormenix.superfan.view.adapters.star.StarGroupExpandableAdapter;

import java.util.List;

public class StarMediaGroupView extends LinearLayout {
    public StarMediaGroupView(Context context) {
        super(context);
    }

    RecyclerView recyclerView;

    /**
     * Needs recyclerView to be assigned by StarMediaGroupView_ first. Each call builds a new
     * adapter and a new vertical LinearLayoutManager, replacing whatever the list showed before.
     */
    public void bind(List<MediaGroups> list){
        StarGroupExpandableAdapter adapter = new StarGroupExpandableAdapter(list,getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }
}
