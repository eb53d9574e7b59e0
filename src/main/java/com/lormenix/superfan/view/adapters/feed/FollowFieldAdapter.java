/*
 * Feeds a list of FeedField entries to a RecyclerView, with one FollowFieldView per row. The
 * hosting Context also serves as the star listener handed to every row view, so the adapter must
 * be created from a component that implements FollowFieldView.GetFeedStarListener. updateAdapter
 * replaces the whole list and redraws all rows.
 */
package com.lormenix.superfan.view.adapters.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.feed.FeedField;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.feed.FollowFieldView;
import com.lormenix.superfan.view.customviews.feed.FollowFieldView_;

import java.util.List;

public class FollowFieldAdapter extends RecyclerViewAdapterBase<FeedField, View> {
    private final Context context;
    private FollowFieldView.GetFeedStarListener getFeedStarListener;

    public FollowFieldAdapter(Context context) {
        this.context = context;
        // The cast throws ClassCastException at construction if the context does not implement the
        // listener.
        getFeedStarListener = (FollowFieldView.GetFeedStarListener) context;
    }

    /**
     * Copies the entries into the adapter's own list rather than keeping the caller's reference,
     * so later changes to the argument list do not reach the adapter.
     */
    public void updateAdapter(List<FeedField> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return FollowFieldView_.build(context, getFeedStarListener);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        FollowFieldView followFieldView = (FollowFieldView) holder.getView();
        // Layout params are set at bind time so each row spans the parent's width and takes its
        // height from its content.
        followFieldView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        followFieldView.bind(items.get(position), position);
    }
}
