/*
 * Inflates item_league_result into the row and assigns the parent's five view fields. The
 * constructor registers the instance with its own notifier. build calls onFinishInflate, which
 * inflates the layout and fires that notifier, so onViewChanged assigns the fields only after the
 * children exist. bind on the parent depends on this order.
 */
package com.lormenix.superfan.view.customviews.dialog.customviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeagueResultView_ extends LeagueResultView implements HasViews, OnViewChangedListener {

  /**
   * Stops a second onFinishInflate call from inflating the layout again and duplicating the
   * children.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public LeagueResultView_(Context context) {
    super(context);
    init_();
  }

  public static LeagueResultView build(Context context) {
    LeagueResultView_ instance = new LeagueResultView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_league_result, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Listeners register with the current notifier, so this instance's notifier is swapped in for
    // the call and the previous notifier is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // This is an unchecked cast chosen by the caller; a mismatched type fails with a
    // ClassCastException where the result is assigned.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each id must be present in item_league_result, or the field stays null and bind fails on it.
    rank = (TextView) hasViews.internalFindViewById(R.id.rank);
    userThumbnail = (ImageView) hasViews.internalFindViewById(R.id.userThumbnail);
    nickname = (TextView) hasViews.internalFindViewById(R.id.nickname);
    rewardHourTv = (TextView) hasViews.internalFindViewById(R.id.rewardHourTv);
    heartCount = (TextView) hasViews.internalFindViewById(R.id.heartCount);
  }
}
