/*
 * Makes MyRankView usable when created from code or from a layout. The constructor registers the
 * view with its own notifier. build() then calls onFinishInflate at once. That call inflates
 * view_leveltab_myrank into this view and fires onViewChanged, which assigns the fields bind
 * relies on and wires the two click handlers.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyRankView_
    extends MyRankView
    implements HasViews, OnViewChangedListener
{

  /**
   * Guards against inflating twice when onFinishInflate runs both from build() and from layout
   * inflation.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public MyRankView_(Context context) {
    super(context);
    init_();
  }

  public static MyRankView build(Context context) {
    MyRankView_ instance = new MyRankView_(context);
    // A view created in code never gets onFinishInflate from the framework, so it is called here
    // to inflate the layout and bind the fields.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // The layout is added as children of this LinearLayout, and notifyViewChanged runs right
      // after, so findViewById can see the new children.
      inflate(getContext(), R.layout.view_leveltab_myrank, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swapping in this view's notifier makes registerOnViewChangedListener attach to
    // onViewChangedNotifier_; restoring the previous one leaves an enclosing registration
    // unchanged.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    myHeartCountTv = (TextView) hasViews.internalFindViewById(R.id.myHeartCountTv);
    myRankTv = (TextView) hasViews.internalFindViewById(R.id.myRankTv);
    currentUserCountTv = (TextView) hasViews.internalFindViewById(R.id.currentUserCountTv);
    rankTextTv = (TextView) hasViews.internalFindViewById(R.id.rankTextTv);
    rankTipIv = (ImageView) hasViews.internalFindViewById(R.id.rankTipIv);
    heartIv = (ImageView) hasViews.internalFindViewById(R.id.heartIv);
    currentRankCountFrame = hasViews.internalFindViewById(R.id.currentRankCountFrame);
    View goToHofIv = hasViews.internalFindViewById(R.id.goToHofIv);
    View inviteFrame = hasViews.internalFindViewById(R.id.inviteFrame);
    // A missing goToHofIv or inviteFrame id just skips its click handler instead of failing.
    if (goToHofIv != null) {
      goToHofIv.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          MyRankView_.this.goToHofAct();
        }
      });
    }
    if (inviteFrame != null) {
      inviteFrame.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          MyRankView_.this.setInviteFrame();
        }
      });
    }
  }

}
