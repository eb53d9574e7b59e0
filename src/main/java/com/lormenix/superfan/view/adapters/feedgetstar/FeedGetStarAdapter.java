/*
 * Shows CategoryStars entries as FeedGetStarView rows and lets callers flip one star's fan state
 * in place. The Context is cast to FeedGetStarView.FanListener at construction and passed to each
 * row view, so it must implement that interface. updateAdapter swaps the whole list, while setData
 * changes one matching item and redraws only that row.
 */
package com.lormenix.superfan.view.adapters.feedgetstar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.category.CategoryStars;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.feedgetstar.FeedGetStarView;
import com.lormenix.superfan.view.customviews.feedgetstar.FeedGetStarView_;

import java.util.List;

public class FeedGetStarAdapter extends RecyclerViewAdapterBase<CategoryStars, View> {

    private final Context context;
    private final FeedGetStarView.FanListener fanListener;

    public FeedGetStarAdapter(Context context) {
        this.context = context;
        fanListener = (FeedGetStarView.FanListener) context;
    }

    public void updateAdapter(List<CategoryStars> stars) {
        this.items.clear();
        this.items.addAll(stars);
        notifyDataSetChanged();
    }

    /**
     * Does a linear search by id and changes only the first match, doing nothing if no item has
     * starId. For example, with ids [3, 7, 9] and starId 7, the item at index 1 is updated and
     * only position 1 is redrawn.
     */
    public void setData(int starId, boolean isFan) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == starId) {
                items.get(i).setFan(isFan);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return FeedGetStarView_.build(context, fanListener);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        ((FeedGetStarView) holder.getView()).bind(items.get(position));
    }
}
