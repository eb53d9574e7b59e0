/*
 * Feeds a RecyclerView with the first five ranks of a result, using a separate layout for rows
 * whose type marks them as the user's own. getItemViewType reports each Hof's type, and
 * onCreateItemView builds the matching view. onBindViewHolder casts back by the holder's type, so
 * these two methods must agree on the type test.
 */
package com.lormenix.superfan.view.customviews.dialog.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.dialog.customviews.LeagueMyResultView;
import com.lormenix.superfan.view.customviews.dialog.customviews.LeagueMyResultView_;
import com.lormenix.superfan.view.customviews.dialog.customviews.LeagueResultView;
import com.lormenix.superfan.view.customviews.dialog.customviews.LeagueResultView_;

import java.util.ArrayList;

public class LeagueResultAdapter extends RecyclerViewAdapterBase<Hof, View> {

  public static final int MY_RANK = 1;

  public LeagueResultAdapter(TodayRankResult result) {
    items = new ArrayList<>();
    items.clear();
    // The result must hold at least five ranks, because get throws on a shorter list; any ranks
    // after the fifth are not shown.
    for (int i = 0; i < 5; i++) {
      items.add(result.getRanks().get(i));
    }
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getType();
  }

  @Override
  protected View onCreateItemView(ViewGroup parent, int viewType) {
    // Only type 1 selects the my-result layout; every other value falls back to the plain row.
    if (viewType == MY_RANK) {
      return LeagueMyResultView_.build(parent.getContext());
    } else {
      return LeagueResultView_.build(parent.getContext());
    }
  }

  @Override
  public void onBindViewHolder(ViewWrapper<View> holder, int position) {
    if (holder.getItemViewType() == MY_RANK) {
      final LeagueMyResultView leagueMyResultView = (LeagueMyResultView) holder.getView();
      // Views built without a parent carry no layout params, so each row is given full width and
      // content height before binding.
      leagueMyResultView.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
      ));
      leagueMyResultView.bind(items.get(position));
    } else {
      final LeagueResultView leagueResultView = (LeagueResultView) holder.getView();
      leagueResultView.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
      ));
      leagueResultView.bind(items.get(position));
    }
  }
}
