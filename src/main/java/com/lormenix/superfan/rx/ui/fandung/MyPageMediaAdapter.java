/*
 * Recycler adapter that shows MediaModel rows, each rendered by a MyPageMediaView. setData
 * replaces the list and clearData empties it, and both redraw every row.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.List;

class MyPageMediaAdapter extends RecyclerViewAdapterBase<MediaModel, View> {


    public void setData(List<MediaModel> mediaModels) {
        items.clear();
        items.addAll(mediaModels);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        this.notifyDataSetChanged();
    }


    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // The adapter has a single view type, so every row is built the same way regardless of
        // viewType.
        return MyPageMediaView_.build(parent.getContext());
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        MyPageMediaView myPageMediaView = (MyPageMediaView) holder.getView();
        // Params are set at bind time so each recycled row spans the full width and wraps its
        // content height.
        myPageMediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        myPageMediaView.bindTo(items.get(position));
    }
}
