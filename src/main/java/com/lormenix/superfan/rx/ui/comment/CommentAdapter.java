/*
 * Feeds MediaComment items into CommentView rows. setData replaces the whole list and clearData
 * empties it, each followed by a full refresh. Every row is built with the CommentInterface passed
 * in, so row actions reach the screen.
 */
package com.lormenix.superfan.rx.ui.comment;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.media.MediaComment;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.List;

public class CommentAdapter extends RecyclerViewAdapterBase<MediaComment, View> {

    private final CommentInterface commentInterface;

    public CommentAdapter(CommentInterface commentInterface) {
        this.commentInterface = commentInterface;
    }

    public void setData(List<MediaComment> data) {
        items.clear();
        // Copies the entries, so later changes to the caller's list do not reach items.
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return CommentView_.build(parent.getContext(), commentInterface);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        CommentView view = (CommentView) holder.getView();
        // Set on every bind so each row spans the parent's width and takes its height from its
        // content.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.bindTo(items.get(position));
    }
}
