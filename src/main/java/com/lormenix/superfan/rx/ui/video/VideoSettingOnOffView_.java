/*
 * AndroidAnnotations subclass that creates pref in the constructor and inflates
 * view_video_setting_on_off into itself once. It then assigns settingText, onBtn and offBtn from
 * the inflated layout. build constructs the view and calls onFinishInflate directly, so the fields
 * are ready before bindTo is called.
 */
package com.lormenix.superfan.rx.ui.video;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoSettingOnOffView_ extends VideoSettingOnOffView
    implements HasViews, OnViewChangedListener {

  /**
   * Guards against a second inflation when onFinishInflate runs again, for example once from build
   * and once from the framework.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public VideoSettingOnOffView_(Context context) {
    super(context);
    init_();
  }

  public static VideoSettingOnOffView build(Context context) {
    VideoSettingOnOffView_ instance = new VideoSettingOnOffView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_video_setting_on_off, this);
      // Calls back onViewChanged, which assigns the view fields.
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Temporarily installs this view's notifier so the registration below attaches to it, then
    // restores the previous one so that other views being built are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    pref = new PreferenceUtil_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    settingText = (TextView) hasViews.internalFindViewById(R.id.settingText);
    onBtn = (FrameLayout) hasViews.internalFindViewById(R.id.onBtn);
    offBtn = (FrameLayout) hasViews.internalFindViewById(R.id.offBtn);
  }
}
