/*
 * Lists a copy of the given ranking using one row type, and passes the same rankup flag to every
 * row. RankDiffView decides for each row whether it belongs to the user and whether the flag is
 * shown.
 */
package com.lormenix.superfan.view.customviews.dialog.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.dialog.customviews.RankDiffView;
import com.lormenix.superfan.view.customviews.dialog.customviews.RankDiffView_;

import java.util.ArrayList;
import java.util.List;

public class RankDiffAdapter extends RecyclerViewAdapterBase<Hof, View> {

  private final boolean mRankup;

  public RankDiffAdapter(List<Hof> originHof, boolean rankup) {
    this.mRankup = rankup;
    items = new ArrayList<>();
    items.clear();
    // Copies the entries into a new list, so later additions or removals in the caller's list do
    // not reach this adapter.
    items.addAll(originHof);
  }

  @Override
  protected View onCreateItemView(ViewGroup parent, int viewType) {
    return RankDiffView_.build(parent.getContext());
  }

  @Override
  public void onBindViewHolder(ViewWrapper<View> holder, int position) {
    final RankDiffView rankDiffView = (RankDiffView) holder.getView();
    // Rows are built without a parent, so full width and content height are set here before
    // binding.
    rankDiffView.setLayoutParams(new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    ));
    rankDiffView.bind(items.get(position), mRankup);
  }
}
