/*
 * Inflates the package title layout into PackageCouponTitleView and binds its eight view fields,
 * using the same notifier pattern as the coupon row. build returns an inflated instance that is
 * ready for bind, and bind in turn creates its row views through PackageCouponItemView_.
 */
package com.lormenix.superfan.rx.ui.mytab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PackageCouponTitleView_ extends PackageCouponTitleView
    implements HasViews, OnViewChangedListener {

  /**
   * Set before inflating, so a repeated onFinishInflate call skips both the inflation and the
   * listener callback.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public PackageCouponTitleView_(Context context) {
    super(context);
    init_();
  }

  public static PackageCouponTitleView build(Context context) {
    PackageCouponTitleView_ instance = new PackageCouponTitleView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_package_coupon_title, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Registers with its own notifier by making that notifier current for a moment and restoring
    // the previous one afterwards.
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
    // Here rootFrame is the LinearLayout that receives the coupon rows. refundFrame and
    // goToWebViewFrame are kept as plain views because only their visibility and clicks are used.
    rootFrame = (LinearLayout) hasViews.internalFindViewById(R.id.rootFrame);
    titleTv = (TextView) hasViews.internalFindViewById(R.id.titleTv);
    packageNameTv = (TextView) hasViews.internalFindViewById(R.id.packageNameTv);
    refundFrame = hasViews.internalFindViewById(R.id.refundFrame);
    refundContentTv = (TextView) hasViews.internalFindViewById(R.id.refundContentTv);
    howToRegisterTv = (TextView) hasViews.internalFindViewById(R.id.howToRegisterTv);
    goToWebViewTv = (TextView) hasViews.internalFindViewById(R.id.goToWebViewTv);
    goToWebViewFrame = hasViews.internalFindViewById(R.id.goToWebViewFrame);
  }
}
