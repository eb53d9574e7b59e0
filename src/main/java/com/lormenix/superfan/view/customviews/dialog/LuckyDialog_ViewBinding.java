/*
 * Connects LuckyDialog's seven annotated fields to views in its window. A lookup whose id is
 * missing or of a different type fails at once with an exception naming the field.
 * ButterKnife.bind(this) in LuckyDialog builds this object with the dialog, so lookups start at
 * the window's decor view. unbind clears the same seven fields and forgets the dialog, and a
 * second call throws.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class LuckyDialog_ViewBinding implements Unbinder {
  private LuckyDialog target;

  @UiThread
  public LuckyDialog_ViewBinding(LuckyDialog target) {
    // Uses the decor view as the root, so the views must already exist in the content set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyDialog_ViewBinding(LuckyDialog target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.luckyTitleTv = Utils.findRequiredViewAsType(source, R.id.luckyTitleTv, "field 'luckyTitleTv'", TextView.class);
    target.luckyMessageTv = Utils.findRequiredViewAsType(source, R.id.luckyMessageTv, "field 'luckyMessageTv'", TextView.class);
    target.goToStoreBtn = Utils.findRequiredViewAsType(source, R.id.goToStoreBtn, "field 'goToStoreBtn'", ImageView.class);
    target.luckyIv = Utils.findRequiredViewAsType(source, R.id.luckyIv, "field 'luckyIv'", ImageView.class);
    target.starThumbnailIv = Utils.findRequiredViewAsType(source, R.id.starThumbnailIv, "field 'starThumbnailIv'", ImageView.class);
    target.starThumbnailLayout = Utils.findRequiredViewAsType(source, R.id.starThumbnailLayout, "field 'starThumbnailLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyDialog target = this.target;
    // Reading target into a local first lets the reference be cleared before the fields, and makes
    // a repeated unbind fail loudly instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.luckyTitleTv = null;
    target.luckyMessageTv = null;
    target.goToStoreBtn = null;
    target.luckyIv = null;
    target.starThumbnailIv = null;
    target.starThumbnailLayout = null;
  }
}
