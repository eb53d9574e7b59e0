/*
 * Inflates item_rank_diff into the row, creates the preference object, and assigns all eleven view
 * fields of the parent. The constructor creates pref and registers the instance with its own
 * notifier. build calls onFinishInflate, which inflates the layout and fires that notifier, so
 * onViewChanged runs once the children exist. Both steps finish before build returns, so bind can
 * use pref and the views right away.
 */
package com.lormenix.superfan.view.customviews.dialog.customviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankDiffView_ extends RankDiffView implements HasViews, OnViewChangedListener {

  /**
   * Keeps a repeated onFinishInflate call from inflating the layout a second time.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public RankDiffView_(Context context) {
    super(context);
    init_();
  }

  public static RankDiffView build(Context context) {
    RankDiffView_ instance = new RankDiffView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_rank_diff, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // pref is created in the constructor before any view exists, so it is already set when bind
    // first runs.
    pref = new PreferenceUtil_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // This is an unchecked cast picked by the caller; a wrong type fails with a ClassCastException
    // at the use site.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    rank = (TextView) hasViews.internalFindViewById(R.id.rank);
    nickname = (TextView) hasViews.internalFindViewById(R.id.nickname);
    userThumbnail = (ImageView) hasViews.internalFindViewById(R.id.userThumbnail);
    heartCount = (TextView) hasViews.internalFindViewById(R.id.heartCount);
    // The two roots are plain Views, so T is inferred from the field and no cast is written.
    rankDiffRoot = hasViews.internalFindViewById(R.id.rankDiffRoot);
    myRankRoot = hasViews.internalFindViewById(R.id.myRankRoot);
    rankUpIv = (ImageView) hasViews.internalFindViewById(R.id.rankUpIv);
    myRankTv = (TextView) hasViews.internalFindViewById(R.id.myRankTv);
    myThumbnail = (ImageView) hasViews.internalFindViewById(R.id.myThumbnail);
    myNickname = (TextView) hasViews.internalFindViewById(R.id.myNickname);
    myHeartCount = (TextView) hasViews.internalFindViewById(R.id.myHeartCount);
  }
}
