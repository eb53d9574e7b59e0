/*
 * Inflates item_league_my_result into the row and assigns the parent's view fields. The
 * constructor registers the instance with its own notifier. build then calls onFinishInflate,
 * which inflates the layout and fires that notifier, so onViewChanged runs only once the child
 * views exist.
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

public final class LeagueMyResultView_ extends LeagueMyResultView implements HasViews, OnViewChangedListener {

  /**
   * Guards inflation, so a later onFinishInflate call, such as one from the framework, does not
   * add the layout a second time.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public LeagueMyResultView_(Context context) {
    super(context);
    init_();
  }

  public static LeagueMyResultView build(Context context) {
    LeagueMyResultView_ instance = new LeagueMyResultView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_league_my_result, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // The superclass callback still runs on every call, including calls where inflation was
    // skipped.
    super.onFinishInflate();
  }

  private void init_() {
    // Registration goes to whichever notifier is current, so this instance's notifier is swapped
    // in for the call and the previous one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // This is an unchecked cast: the caller picks T, and a wrong type shows up as a
    // ClassCastException where the result is used.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each id must exist in the inflated layout, otherwise the field stays null and bind fails on
    // it.
    rank = (TextView) hasViews.internalFindViewById(R.id.rank);
    thumbnail = (ImageView) hasViews.internalFindViewById(R.id.thumbnail);
    nickname = (TextView) hasViews.internalFindViewById(R.id.nickname);
    myHeartCount = (TextView) hasViews.internalFindViewById(R.id.myHeartCount);
    rewardHourTv = (TextView) hasViews.internalFindViewById(R.id.rewardHourTv);
    rewardStartTimeTv = (TextView) hasViews.internalFindViewById(R.id.rewardStartTimeTv);
  }
}
