/*
 * Concrete star row that inflates layout_my_channel into itself, assigns the row, list and
 * placeholder views, and wires two clicks. The placeholder opens the follow screen and the arrow
 * opens the media-for-you screen. build() runs onFinishInflate at once, and the flag keeps
 * inflation to one time. init_ registers this view with its own OnViewChangedNotifier, which
 * onFinishInflate fires so onViewChanged sets the fields before the parent creates the adapter.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed.view_base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyChannelRecyclerLayout_ extends MyChannelRecyclerLayout
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public MyChannelRecyclerLayout_(Context context) {
    super(context);
    init_();
  }

  public static MyChannelRecyclerLayout build(Context context) {
    MyChannelRecyclerLayout_ instance_ = new MyChannelRecyclerLayout_(context);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.layout_my_channel, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Registers only with this view's notifier, then restores the previous one so other views are
    // not affected.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    noStarRoot = (FrameLayout) hasViews.internalFindViewById(R.id.noStarRoot);
    recyclerViewLayout = hasViews.internalFindViewById(R.id.recyclerViewLayout);
    myChannelRv = (RecyclerView) hasViews.internalFindViewById(R.id.myChannelRv);
    // arrowIv is looked up only to attach its click and is not kept in a field.
    View view_arrowIv = hasViews.internalFindViewById(R.id.arrowIv);
    // Each click listener is attached only when its id exists in layout_my_channel.
    if (noStarRoot != null) {
      noStarRoot.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          MyChannelRecyclerLayout_.this.goToFollowAct();
        }
      });
    }
    if (view_arrowIv != null) {
      view_arrowIv.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          MyChannelRecyclerLayout_.this.goToMediaForYouAct();
        }
      });
    }
  }
}
