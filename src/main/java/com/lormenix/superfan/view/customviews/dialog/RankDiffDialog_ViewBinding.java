/*
 * Assigns RankDiffDialog's seven bound fields from its window, failing with an exception naming
 * the field when an id is missing or has the wrong type. The two frame fields are fetched as plain
 * View without a type check, and the others are cast to their declared widget types. unbind nulls
 * all seven fields and the dialog reference, and throws if called again.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class RankDiffDialog_ViewBinding implements Unbinder {
  private RankDiffDialog target;

  @UiThread
  public RankDiffDialog_ViewBinding(RankDiffDialog target) {
    // Starts lookups at the decor view, so the views must already be present in the content that
    // was set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankDiffDialog_ViewBinding(RankDiffDialog target, View source) {
    this.target = target;

    target.rankTitleBg = Utils.findRequiredViewAsType(source, R.id.rankTitleBg, "field 'rankTitleBg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.okayTv = Utils.findRequiredViewAsType(source, R.id.okayTv, "field 'okayTv'", TextView.class);
    // Declared as plain View in the dialog, so any view type with this id is accepted.
    target.rankDownFrame = Utils.findRequiredView(source, R.id.rankDownFrame, "field 'rankDownFrame'");
    target.rankDownTv = Utils.findRequiredViewAsType(source, R.id.rankDownTv, "field 'rankDownTv'", TextView.class);
    target.rankUpFrame = Utils.findRequiredView(source, R.id.rankUpFrame, "field 'rankUpFrame'");
    target.rankUpTv = Utils.findRequiredViewAsType(source, R.id.rankUpTv, "field 'rankUpTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankDiffDialog target = this.target;
    // Bindings can be cleared once; a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rankTitleBg = null;
    target.recyclerView = null;
    target.okayTv = null;
    target.rankDownFrame = null;
    target.rankDownTv = null;
    target.rankUpFrame = null;
    target.rankUpTv = null;
  }
}
