/*
 * Binds RankPlaylist entries to RankPlayListView rows, building every row the same way whatever
 * its view type. For users who have not purchased, updateAdapter can tag the final entry with the
 * APPEAL type. getItemViewType reports that type, so RecyclerView recycles those rows apart from
 * the others.
 */
package com.lormenix.superfan.view.adapters.leveltab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.rankplaylist.RankPlaylist;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.leveltab.RankPlayListView;
import com.lormenix.superfan.view.customviews.leveltab.RankPlayListView_;

import java.util.ArrayList;
import java.util.List;

public class RankPlaylistAdapter extends RecyclerViewAdapterBase<RankPlaylist, View> {
    private final boolean mPurchaseUser;
    private Context context;
    public static final int APPEAL = 1;

    public RankPlaylistAdapter(boolean isPurchaseUser, Context context) {
        this.mPurchaseUser = isPurchaseUser;
        this.context = context;
        items = new ArrayList<>();
    }

    public void updateAdapter(List<RankPlaylist> rankPlaylists, boolean isAppeal) {
        items.clear();
        this.items.addAll(rankPlaylists);
        if (!mPurchaseUser && isAppeal) {
            // Tags the entry at getItemCount() - 1, which is index 2 when there are three entries.
            // The type is set on the object the caller supplied, and items refers to the same
            // object.
            items.get(getItemCount() - 1).setType(APPEAL);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row's view type comes from its own type field; only APPEAL is assigned here, and
        // any other value arrives with the data.
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return RankPlayListView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        RankPlayListView rankPlayListView = (RankPlayListView) holder.getView();
        rankPlayListView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rankPlayListView.bind(items.get(position));
    }
}
