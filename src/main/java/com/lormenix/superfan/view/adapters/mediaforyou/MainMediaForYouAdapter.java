/*
 * Feeds a RecyclerView with a star strip followed by media rows. setData puts one placeholder
 * MediaModel typed MY_STAR at position 0 and appends the media list after it. The type read from
 * each model then picks which view is built and bound. The star list lives in a field rather than
 * in the items, so the star row binds the whole list at once.
 */
package com.lormenix.superfan.view.adapters.mediaforyou;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.data.model.media_for_you.MediaForYou;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.myfeed.MyFeedMediaView;
import com.lormenix.superfan.view.customviews.myfeed.MyFeedMediaView_;
import com.lormenix.superfan.view.customviews.newmystar.NewMyStarRecyclerView;
import com.lormenix.superfan.view.customviews.newmystar.NewMyStarRecyclerView_;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MainMediaForYouAdapter extends RecyclerViewAdapterBase<MediaModel, View> {
    /**
     * View type for the star row; any model whose type equals this value is drawn as the star
     * strip, and every other type becomes a MyFeedMediaView.
     */
    private static final int MY_STAR = 1;
    private List<MyStarResult> myStarResult = new ArrayList<>();

    public void setData(MediaForYou medias) {
        // An empty or null star list leaves the previous stars in place, so the strip keeps
        // showing the last non-empty result, or the initial empty list.
        if (CollectionUtils.isNotEmpty(medias.getStars())) {
            myStarResult = medias.getStars();
        }

        items.clear();
        // The placeholder carries only its type; onBindViewHolder never reads it and binds
        // myStarResult instead.
        items.add(new MediaModel().setType(MY_STAR));
        items.addAll(medias.getMedias());
        this.notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        if (viewType == MY_STAR) {
            return NewMyStarRecyclerView_.build(parent.getContext());
        } else {
            return MyFeedMediaView_.build(parent.getContext());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<View> holder, int position) {
        if (holder.getItemViewType() == MY_STAR) {
            ((NewMyStarRecyclerView) holder.getView()).bind(myStarResult);
        } else {
            ((MyFeedMediaView) holder.getView()).bind(items.get(position), false);
        }
    }
}
