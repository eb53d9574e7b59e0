/*
 * Binds ScriptFullDialog's three annotated views from its window by id and type, failing with an
 * exception naming the field if one is missing. unbind clears them and the dialog reference, and
 * throws when called twice.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class ScriptFullDialog_ViewBinding implements Unbinder {
  private ScriptFullDialog target;

  @UiThread
  public ScriptFullDialog_ViewBinding(ScriptFullDialog target) {
    // Uses the decor view as the root, so binding must come after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScriptFullDialog_ViewBinding(ScriptFullDialog target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.scriptsCountTv = Utils.findRequiredViewAsType(source, R.id.scriptsCountTv, "field 'scriptsCountTv'", TextView.class);
    target.goToStoreBtnIv = Utils.findRequiredViewAsType(source, R.id.goToStoreBtnIv, "field 'goToStoreBtnIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScriptFullDialog target = this.target;
    // The first unbind cleared target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.scriptsCountTv = null;
    target.goToStoreBtnIv = null;
  }
}
