/*
 * Holds the liked media for the list. The activity replaces or empties the items, each row is a
 * LikeMediaView built in code, and binding fills a row from the item at its position.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.List;

class LikeMediaAdapter extends RecyclerViewAdapterBase<MediaModel, View> {

    /**
     * Replaces all items and redraws the whole list.
     */
    public void setData(List<MediaModel> mediaModels) {
        items.clear();
        items.addAll(mediaModels);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {

        return LikeMediaView_.build(parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {

        LikeMediaView view = (LikeMediaView) holder.getView();
        // Gives each row full width and content height on every bind, because the row view is
        // built without a parent layout.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.bindTo(items.get(position));
    }

}
