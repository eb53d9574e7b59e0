/*
 * Concrete media card that inflates item_introduction_media into itself and assigns the card's
 * view fields. build() creates the card and runs onFinishInflate at once, and the flag keeps
 * inflation to one time. init_ registers this view with its own OnViewChangedNotifier, and
 * onFinishInflate fires it after inflating. onViewChanged then looks up root, the thumbnail, texts
 * and tag layout, so they are set before the adapter calls bindTo.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed.view_base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroductionMediaView_ extends IntroductionMediaView
    implements HasViews, OnViewChangedListener {

  private boolean alreadyInflated_ = false;

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public IntroductionMediaView_(Context context) {
    super(context);
    init_();
  }

  /**
   * The adapter creates each card through this method, so every card is bound before its first
   * bindTo.
   */
  public static IntroductionMediaView build(Context context) {
    IntroductionMediaView_ instance_ = new IntroductionMediaView_(context);
    instance_.onFinishInflate();
    return instance_;
  }

  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      // Inflates with this view as the parent, so this LinearLayout is the card's outer container.
      inflate(getContext(), R.layout.item_introduction_media, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Registers this view through its own notifier only, then puts back whatever notifier was
    // active before.
    OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
    // A missing id leaves its field null, and bindTo does not check these fields.
    root = hasViews.internalFindViewById(R.id.root);
    mediaThumbnailIv = (ImageView) hasViews.internalFindViewById(R.id.mediaThumbnailIv);
    mediaTimeTv = (TextView) hasViews.internalFindViewById(R.id.mediaTimeTv);
    thumbnailCorner = (ImageView) hasViews.internalFindViewById(R.id.thumbnailCorner);
    titleTv = (TextView) hasViews.internalFindViewById(R.id.titleTv);
    tagLayout = (FlexboxLayout) hasViews.internalFindViewById(R.id.tagLayout);
    starNameTv = (TextView) hasViews.internalFindViewById(R.id.starNameTv);
  }
}
