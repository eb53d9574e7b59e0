/*
 * RecyclerView adapter listing the user's comments. setData replaces the whole list and clearData
 * empties it, each followed by a full refresh. Rows are MyCommentView instances built with the one
 * CommentInterface passed in, so their like and menu taps reach the same handler.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.my_media_omments.MyMediaComments;
import com.lormenix.superfan.rx.ui.comment.CommentInterface;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.List;

public class MyCommentAdapter extends RecyclerViewAdapterBase<MyMediaComments, View> {

    private final CommentInterface commentInterface;

    public MyCommentAdapter(CommentInterface commentInterface) {
        this.commentInterface = commentInterface;
    }

    public void setData(List<MyMediaComments> myMediaComments) {
        this.items.clear();
        this.items.addAll(myMediaComments);
        this.notifyDataSetChanged();
    }

    public void clearData() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return MyCommentView_.build(parent.getContext(), commentInterface);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        // The cast relies on onCreateItemView building a MyCommentView. Layout params are set on
        // every bind so the row fills the width and wraps its height.
        MyCommentView view = (MyCommentView) holder.getView();
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.bindTo(items.get(position));
    }
}
