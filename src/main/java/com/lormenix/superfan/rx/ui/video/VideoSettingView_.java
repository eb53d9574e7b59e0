/*
 * AndroidAnnotations subclass of the settings panel that creates pref in the constructor and
 * inflates layout_video_setting into itself once. It looks up the back button, recycler and root,
 * and wires back clicks to backToVideo. The base onFinishInflate runs only after this lookup, so
 * it can set up the recycler. build allows construction from code by calling onFinishInflate
 * directly.
 */
package com.lormenix.superfan.rx.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoSettingView_ extends VideoSettingView
    implements HasViews, OnViewChangedListener {

  /**
   * Prevents a second inflation if onFinishInflate runs more than once.
   */
  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public VideoSettingView_(Context context, AttributeSet attrs) {
    super(context, attrs);
    init_();
  }

  public static VideoSettingView build(Context context, AttributeSet attrs) {
    VideoSettingView_ instance = new VideoSettingView_(context, attrs);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.layout_video_setting, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // pref must exist before inflation completes, because the adapter created in the base
    // onFinishInflate reads it.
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
    back = (ImageView) hasViews.internalFindViewById(R.id.back);
    videoSettingRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.videoSettingRecycler);
    root = hasViews.internalFindViewById(R.id.root);
    // Without a back view, no close handler is attached.
    if (back != null) {
      back.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          VideoSettingView_.this.backToVideo();
        }
      });
    }
  }
}
