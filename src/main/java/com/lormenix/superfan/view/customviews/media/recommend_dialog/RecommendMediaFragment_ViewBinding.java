/*
 * Binds and releases the eight views of RecommendMediaFragment for ButterKnife. The constructor
 * looks each one up by id in the inflated view and stores it in the fragment, and unbind sets
 * every one back to null.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;

public class RecommendMediaFragment_ViewBinding implements Unbinder {
  private RecommendMediaFragment target;

  public RecommendMediaFragment_ViewBinding(RecommendMediaFragment target, View source) {
    this.target = target;

    // Each lookup fails straight away if its id is absent or the view has a different type, naming
    // the field in the message.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.popupBtnImage = Utils.findRequiredViewAsType(source, R.id.popupBtnImage, "field 'popupBtnImage'", ImageView.class);
    target.goToMediaFrame = Utils.findRequiredViewAsType(source, R.id.goToMediaFrame, "field 'goToMediaFrame'", FrameLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    RecommendMediaFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call fails here instead of touching the
    // fragment again.
    this.target = null;

    target.thumbnail = null;
    target.time = null;
    target.title = null;
    target.description = null;
    target.popupBtnImage = null;
    target.goToMediaFrame = null;
    target.root = null;
    target.tagLayout = null;
  }
}
