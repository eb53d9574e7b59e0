/*
 * Lists recommended media items and, when the user is not yet a fan of the star, puts a leading
 * star card before them. The star card is a placeholder RecommendMedias item of type STAR, so view
 * creation and binding both dispatch on type. mediaStar and fanListener are only set by
 * updateAdapter, and onCreateItemView and onBindViewHolder read them, so updateAdapter has to run
 * before rows are built.
 */
package com.lormenix.superfan.view.adapters.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.model.rest.response.media.RecommendMedias;
import com.lormenix.superfan.view.adapters.myfeed.FanListener;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.media.MediaBottomRecommendStarView;
import com.lormenix.superfan.view.customviews.media.MediaBottomRecommendStarView_;
import com.lormenix.superfan.view.customviews.media.MediaBottomRecommendView;
import com.lormenix.superfan.view.customviews.media.MediaBottomRecommendView_;

import java.util.List;

public class MediaBottomRecommendAdapter extends RecyclerViewAdapterBase<RecommendMedias, View> {
    private static final int STAR = 1;
    private final Context context;
    private MediaStar mediaStar;
    private FanListener fanListener;

    public MediaBottomRecommendAdapter(Context context) {
        this.context = context;
    }

    public void updateAdapter(List<RecommendMedias> recommendMedias, MediaStar mediaStar, FanListener fanListener) {
        this.mediaStar = mediaStar;
        this.fanListener = fanListener;
        items.clear();
        items.addAll(recommendMedias);

        // Exactly one branch runs: either a STAR placeholder goes in front, or the first media is
        // flagged to show no star view. For example, two medias for a non-fan give STAR, media,
        // media; for a fan they give media, media with index 0 flagged.
        if (!mediaStar.isFan()) {
            items.add(0, new RecommendMedias().setType(STAR));
        } else {
            items.get(0).setNoStarView(true);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == STAR) {
            return MediaBottomRecommendStarView_.build(context, fanListener);
        } else {
            return MediaBottomRecommendView_.build(context);
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        if (holder.getItemViewType() == STAR) {
            MediaBottomRecommendStarView starView = (MediaBottomRecommendStarView) holder.getView();
            // Both row kinds wrap their content in width and height, unlike the full-width rows
            // used elsewhere.
            starView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            starView.bind(mediaStar);
        } else {
            MediaBottomRecommendView mediaBottomRecommendView = (MediaBottomRecommendView) holder.getView();
            // first can be true only when there is no star card, because the card takes position 0
            // and pushes the first media to position 1.
            boolean first = position == 0;
            boolean last = position == getItemCount() - 1;
            mediaBottomRecommendView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            mediaBottomRecommendView.bind(items.get(position), first, last);
        }
    }

}
