/*
 * AndroidAnnotations subclass that inflates view_video_setting_text into itself once and attaches
 * a click listener to its root view that calls goToFontAct. build constructs the row and calls
 * onFinishInflate directly, so the row is ready without being inflated from XML.
 */
package com.lormenix.superfan.rx.ui.video;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoSettingText_ extends VideoSettingText
    implements HasViews, OnViewChangedListener {

  /**
   * Keeps inflation and listener setup to a single run even if onFinishInflate is called again.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public VideoSettingText_(Context context) {
    super(context);
    init_();
  }

  public static VideoSettingText build(Context context) {
    VideoSettingText_ instance = new VideoSettingText_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.view_video_setting_text, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Swaps in this view's notifier just long enough to register itself as listener, then restores
    // the previous notifier.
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
    View rootView = (View) hasViews.internalFindViewById(R.id.root);
    // If the layout lacks a view with this id, the row gets no click handler.
    if (rootView != null) {
      rootView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          VideoSettingText_.this.goToFontAct();
        }
      });
    }
  }
}
