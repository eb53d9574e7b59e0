/*
 * Assigns the four view fields of a ScriptMediaParentViewHolder from the row layout and nulls them
 * on unbind. The target reference is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.lormenix.superfan.rx.ui.box.script.days_expand;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class ScriptMediaParentViewHolder_ViewBinding implements Unbinder {
  private ScriptMediaParentViewHolder target;

  public ScriptMediaParentViewHolder_ViewBinding(ScriptMediaParentViewHolder target, View source) {
    this.target = target;

    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.mediaCountTv = Utils.findRequiredViewAsType(source, R.id.mediaCountTv, "field 'mediaCountTv'", TextView.class);
    // dateLayout and appealIv are plain Views, since the holder only toggles their visibility and
    // sets a click listener.
    target.dateLayout = Utils.findRequiredView(source, R.id.dateLayout, "field 'dateLayout'");
    target.appealIv = Utils.findRequiredView(source, R.id.appealIv, "field 'appealIv'");
  }

  @Override
  public void unbind() {
    ScriptMediaParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.mediaCountTv = null;
    target.dateLayout = null;
    target.appealIv = null;
  }
}
