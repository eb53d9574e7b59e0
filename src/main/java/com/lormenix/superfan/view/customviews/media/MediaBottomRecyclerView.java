/*
 * Hosts a horizontal RecyclerView backed by MediaBottomRecommendAdapter, and bind passes a video
 * list, a star and the stored FanListener to that adapter. The adapter is created only in
 * onFinishInflate, so bind must not run before inflation finishes.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.model.rest.response.media.RecommendMedias;
import com.lormenix.superfan.view.adapters.media.MediaBottomRecommendAdapter;
import com.lormenix.superfan.view.adapters.myfeed.FanListener;

import java.util.List;

public class MediaBottomRecyclerView extends LinearLayout {

    private final FanListener fanListener;
    private MediaBottomRecommendAdapter adapter;

    protected RecyclerView recyclerView;

    public MediaBottomRecyclerView(Context context, FanListener fanListener) {
        super(context);
        this.fanListener = fanListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // recyclerView must already be assigned here, because this method uses it with no null
        // check.
        adapter = new MediaBottomRecommendAdapter(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(List<RecommendMedias> medias, MediaStar mediaStar) {
        // The FanListener from the constructor goes along with every update.
        adapter.updateAdapter(medias, mediaStar, fanListener);
    }

}
