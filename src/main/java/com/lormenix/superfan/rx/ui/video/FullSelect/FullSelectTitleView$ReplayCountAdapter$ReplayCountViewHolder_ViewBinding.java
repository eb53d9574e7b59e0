/*
 * Binds and releases the replay-count row's text view for its view holder: the constructor finds
 * R.id.replayCountTv in the row view and assigns it to the holder's field, and unbind clears that
 * field.
 */
package com.lormenix.superfan.rx.ui.video.FullSelect;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class FullSelectTitleView$ReplayCountAdapter$ReplayCountViewHolder_ViewBinding implements Unbinder {
  private FullSelectTitleView.ReplayCountAdapter.ReplayCountViewHolder target;

  public FullSelectTitleView$ReplayCountAdapter$ReplayCountViewHolder_ViewBinding(FullSelectTitleView.ReplayCountAdapter.ReplayCountViewHolder target,
      View source) {
    this.target = target;

    target.replayCountTv = Utils.findRequiredViewAsType(source, R.id.replayCountTv, "field 'replayCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FullSelectTitleView.ReplayCountAdapter.ReplayCountViewHolder target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.replayCountTv = null;
  }
}
