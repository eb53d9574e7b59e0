/*
 * RecyclerView adapter for the collection screen that mixes two row kinds. Media rows are drawn by
 * DiscoveryView. At most one star row, drawn by MediaCollectionStarRecyclerView, is marked by a
 * placeholder item of type STARS at position 0. addData replaces the media list, and setStars
 * inserts the placeholder and stores the star list that the row binds.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.discovery.DiscoveryMedia;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.discovery.DiscoveryView;
import com.lormenix.superfan.view.customviews.discovery.DiscoveryView_;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

class MediaCollectionAdapter extends RecyclerViewAdapterBase<DiscoveryMedia, View> {

    private final Context context;
    private static final int STARS = 1;

    private List<MyStarResult> mCollectionStars;


    MediaCollectionAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    void addData(List<DiscoveryMedia> discoveryMediaList) {
        items.clear();
        items.addAll(discoveryMediaList);

        for (int i=0; i<items.size(); i++) {
            // Each incoming item's minute difference is cleared before display.
            items.get(i).setMinuteDifference(null);
        }

        notifyDataSetChanged();
    }

    /**
     * Needs media already in items: on an empty list no placeholder is added and the star row
     * stays hidden, although the stars are still stored.
     */
    void setStars(List<MyStarResult> stars) {
        // The star row is a placeholder item at the top of the list
        if (CollectionUtils.isNotEmpty(items) && items.get(0).getType() != STARS) {
            items.add(0, new DiscoveryMedia().setType(STARS));
        }

        // The first call keeps the caller's list itself; later calls clear and refill that same
        // list in place instead of swapping the reference.
        if (mCollectionStars == null) {
            mCollectionStars = stars;
        } else {
            mCollectionStars.clear();
            mCollectionStars.addAll(stars);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        View view;
        if (viewType == STARS) {
            view = MediaCollectionStarRecyclerView_.build(context);
        } else {
            view = DiscoveryView_.build(context);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        // The star row binds the whole star list instead of the item at its position; the
        // placeholder item itself carries no data.
        if (holder.getItemViewType() == STARS) {
            ((MediaCollectionStarRecyclerView) holder.getView()).bind(mCollectionStars);
        } else {
            ((DiscoveryView) holder.getView()).bind(items.get(position));
        }
    }
}
