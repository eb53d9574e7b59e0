/*
 * Shows a play result as a header row of type TOP followed by one row per PostScripts.
 * updateAdapter stores the result, priority and mediaId and rebuilds the list with an empty
 * type-TOP item at index 0. The header is bound from the stored result, not from its list item.
 * Script rows receive their item, a last-row flag and the banner URLs from updateBanner, which may
 * be called before or after updateAdapter. context is filled in by PlayResultAdapter_.
 */
package com.lormenix.superfan.view.adapters.playresult;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.request.postquestion.PostQuestionResult;
import com.lormenix.superfan.model.rest.request.postquestion.PostScripts;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.bm.review.PlayResultMainView;
import com.lormenix.superfan.view.customviews.bm.review.PlayResultMainView_;
import com.lormenix.superfan.view.customviews.bm.review.PlayResultTopLayerView;
import com.lormenix.superfan.view.customviews.bm.review.PlayResultTopLayerView_;

public class PlayResultAdapter extends RecyclerViewAdapterBase<PostScripts, View> {
    /**
     * Protected so that PlayResultAdapter_ can assign it before views are built.
     */
    protected Context context;
    private PostQuestionResult result;
    private static final int TOP = 1;
    private String imageUrl;
    private String webLinkUrl;
    private int priority;
    private int mediaId;

    public void updateAdapter(PostQuestionResult result, int priority, int mediaId) {
        this.result = result;
        this.priority = priority;
        this.mediaId = mediaId;
        items.clear();
        // A null getScripts() throws here after the list has already been cleared.
        items.addAll(result.getScripts());
        // Inserted at index 0 after the scripts so that the header is always first. Two scripts
        // give [TOP, s1, s2].
        items.add(0, (new PostScripts()).setType(TOP));
        notifyDataSetChanged();
    }

    public void updateBanner(String imageUrl, String webLinkUrl) {
        this.imageUrl = imageUrl;
        this.webLinkUrl = webLinkUrl;
        // the banner may come after the rows are drawn; the last row shows it
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item, so any item whose type is not TOP is built as a main row.
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int viewType) {
        if (viewType == TOP) {
            return PlayResultTopLayerView_.build(context);
        } else {
            return PlayResultMainView_.build(context);
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        if (holder.getItemViewType() == TOP) {
            PlayResultTopLayerView view = (PlayResultTopLayerView) holder.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The header reads the stored result directly; its placeholder item carries no data.
            view.bind(result, priority, mediaId);
        } else {
            PlayResultMainView view = ((PlayResultMainView) holder.getView());
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // In the [TOP, s1, s2] example only position 2 gets true. The banner URLs may still be
            // null if updateBanner has not run yet.
            view.bind(items.get(position), position == getItemCount() - 1, imageUrl, webLinkUrl);
        }
    }
}
