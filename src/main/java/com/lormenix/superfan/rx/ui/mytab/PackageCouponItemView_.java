/*
 * Inflates the coupon row layout into PackageCouponItemView and fills in its view fields. build
 * constructs and inflates in one step, so callers get a view that is ready for bind.
 * onFinishInflate inflates only the first time it runs, after which the registered listener looks
 * up each child view by id.
 */
package com.lormenix.superfan.rx.ui.mytab;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PackageCouponItemView_ extends PackageCouponItemView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against a second inflate when both build and the framework call onFinishInflate.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public PackageCouponItemView_(Context context) {
    super(context);
    init_();
  }

  public static PackageCouponItemView build(Context context) {
    PackageCouponItemView_ instance = new PackageCouponItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_package_coupon, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Makes this view's own notifier current just long enough to register itself as its listener,
    // then restores the previous one so registrations made elsewhere are not redirected here.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Runs after inflation. Each id must exist in the row layout, or the matching field stays
    // null.
    couponCodeTv = (TextView) hasViews.internalFindViewById(R.id.couponCodeTv);
    packageEndDateTv = (TextView) hasViews.internalFindViewById(R.id.packageEndDateTv);
    shareBtnTv = (TextView) hasViews.internalFindViewById(R.id.shareBtnTv);
    rootFrame = (FrameLayout) hasViews.internalFindViewById(R.id.rootFrame);
  }
}
