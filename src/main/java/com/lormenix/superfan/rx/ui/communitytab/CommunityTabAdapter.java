/*
 * Feeds the community rank list. Each row is a Hof whose type picks the row view: a countdown
 * header, the user's own rank, a not-played row, or a ranking row. setData places two header rows
 * ahead of the ranks and flags gaps for ellipsis display. setNotPlayedView reduces the list to the
 * two header rows, and startCountdown refreshes the countdown row so that it rebinds.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;
import com.lormenix.superfan.rx.ui.hof.RankPlaylistListener;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.rank.TodayRankView;
import com.lormenix.superfan.view.customviews.rank.TodayRankView_;

import org.apache.commons.collections4.CollectionUtils;

class CommunityTabAdapter extends RecyclerViewAdapterBase<Hof, View> {

    private final Context context;
    private final RankPlaylistListener listener;
    private final String userId;

    /**
     * View types are stored in Hof.type and returned by getItemViewType. Any value other than 1, 2
     * or 3 is built as a TodayRankView.
     */
    private static final int TODAY_RANK_COUNTDOWN = 1;
    private static final int MY_RANK = 2;
    private static final int NOT_PLAYED = 3;
    private static final int ELLIPSE = 4;

    CommunityTabAdapter(Context context, RankPlaylistListener listener, String userId) {
        this.context = context;
        this.listener = listener;
        this.userId = userId;
    }

    public void setData(TodayRankResult todayRankResult) {
        // List order after this method: index 0 is the countdown, index 1 is the user's own rank,
        // and the ranks follow in the order given.
        items.clear();

        items.add(new Hof().setType(TODAY_RANK_COUNTDOWN).setShowNotPlayed(false));
        items.add(new Hof().setType(MY_RANK)
                .setMyRank(todayRankResult.getMyRank(userId))
                .setMyHeartCount(todayRankResult.getMyHeartCount())
                .setCount(todayRankResult.getCount()));
        items.addAll(todayRankResult.getRanks());

        // With exactly ten ranks, no ellipsis marking is done.
        if (todayRankResult.getRanks().size() != 10) {
            int i = 0;

            // Mark an ellipse wherever consecutive ranks are not adjacent
            while (i < items.size() - 1) {
                // Example: ranks 1, 2, 3, 15 give 15 - 3 = 12 > 1, so the rank-3 row is flagged as
                // the point where ranks skip. The loop starts at index 0, so the two header rows
                // are compared too.
                if (items.get(i + 1).getRank() - items.get(i).getRank() > 1) {
                    items.get(i).setEllipse(true);
                }
                i++;
            }

            // The list always holds the two header rows, so size - 2 is a valid index. The last
            // row is also flagged when it directly follows its neighbour, for example ranks 14
            // then 15.
            if (items.get(items.size() - 1).getRank() == items.get(items.size() - 2).getRank() + 1) {
                items.get(items.size() - 1).setEllipse(true);
            }
        }


        notifyDataSetChanged();
    }

    void setNotPlayedView() {
        items.clear();
        items.add(new Hof().setType(TODAY_RANK_COUNTDOWN).setShowNotPlayed(true));
        items.add(new Hof().setType(MY_RANK).setShowNotPlayed(true));
        notifyDataSetChanged();
    }

    void startCountdown() {
        // Only the first countdown row is notified; it rebinds and calls bind() again.
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == TODAY_RANK_COUNTDOWN) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(final ViewGroup parent, final int viewType) {
        if (viewType == TODAY_RANK_COUNTDOWN) {
            return TodayRankCountdownView_.build(context);
        } else if (viewType == NOT_PLAYED) {
            return NotPlayedView_.build(context);
        } else if (viewType == MY_RANK) {
            return MyRankView_.build(context);
        } else {
            return TodayRankView_.build(context, listener);
        }
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<View> holder, final int position) {
        if (holder.getItemViewType() == TODAY_RANK_COUNTDOWN) {
            ((TodayRankCountdownView) holder.getView()).bind();
        } else if (holder.getItemViewType() == NOT_PLAYED) {
            NotPlayedView view = (NotPlayedView) holder.getView();
            // A row built in code has no layout params, so full width with wrapped height is set
            // to make it span the list.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.bind(items.get(position).getRankInfo());
        } else if (holder.getItemViewType() == MY_RANK) {
            ((MyRankView) holder.getView()).bind(items.get(position).isShowNotPlayed(),
                    items.get(position).getMyHeartCount(), items.get(position).getMyRank(),
                    items.get(position).getCount());
        } else if (holder.getItemViewType() == ELLIPSE) {
            // Ellipse rows bind exactly like ordinary ranking rows; any ellipsis display comes
            // from the flags on the Hof passed to bind.
            TodayRankView view = (TodayRankView) holder.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.bind(items.get(position));
        } else {
            TodayRankView view = (TodayRankView) holder.getView();
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.bind(items.get(position));
        }
    }
}
