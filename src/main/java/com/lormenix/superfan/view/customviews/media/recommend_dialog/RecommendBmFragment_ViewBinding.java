/*
 * Binds and releases the four views of RecommendBmFragment for ButterKnife: the constructor
 * assigns each field from the inflated view, and unbind nulls them again.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class RecommendBmFragment_ViewBinding implements Unbinder {
  private RecommendBmFragment target;

  public RecommendBmFragment_ViewBinding(RecommendBmFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time when an id is missing from the layout or has
    // another type, instead of leaving a null field.
    target.payAdTitle = Utils.findRequiredViewAsType(source, R.id.payAdTitle, "field 'payAdTitle'", TextView.class);
    target.payAdImage = Utils.findRequiredViewAsType(source, R.id.payAdImage, "field 'payAdImage'", ImageView.class);
    target.payAdText = Utils.findRequiredViewAsType(source, R.id.payAdText, "field 'payAdText'", TextView.class);
    target.goToStore = Utils.findRequiredViewAsType(source, R.id.goToStore, "field 'goToStore'", TextView.class);
  }

  @Override
  public void unbind() {
    RecommendBmFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payAdTitle = null;
    target.payAdImage = null;
    target.payAdText = null;
    target.goToStore = null;
  }
}
