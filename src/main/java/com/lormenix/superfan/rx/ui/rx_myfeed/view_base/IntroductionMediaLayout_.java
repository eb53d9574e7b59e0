/*
 * Concrete intro strip that inflates layout_introduction_media into itself, assigns
 * introductionMediaRv and closeIv, and wires the close click. build() creates the view and runs
 * onFinishInflate by hand; the flag limits inflation to one time if onFinishInflate is called
 * again. Binding goes through OnViewChangedNotifier: init_ registers this view with its own
 * notifier, and onFinishInflate fires it after inflating. That way onViewChanged sets the fields
 * before the parent's onFinishInflate uses them.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed.view_base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroductionMediaLayout_ extends IntroductionMediaLayout
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public IntroductionMediaLayout_(Context context) {
    super(context);
    init_();
  }

  /**
   * Returns a view that is already inflated and bound, ready for bindTo.
   */
  public static IntroductionMediaLayout build(Context context) {
    IntroductionMediaLayout_ instance_ = new IntroductionMediaLayout_(context);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.layout_introduction_media, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    // Runs after binding and on every call, so the parent's adapter setup repeats on each call,
    // while inflation happens only once.
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this view's notifier just long enough to register itself, then restores the
    // previous one so other registrations are not redirected.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier_);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
    // here.
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    closeIv = (ImageView) hasViews.internalFindViewById(R.id.closeIv);
    introductionMediaRv = (RecyclerView) hasViews.internalFindViewById(R.id.introductionMediaRv);
    // The close listener is attached only when closeIv exists in the layout.
    if (closeIv != null) {
      closeIv.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          IntroductionMediaLayout_.this.closeIntroMediaLayout();
        }
      });
    }
  }
}
