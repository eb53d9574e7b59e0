/*
 * Fills the view fields of a ScriptMediaChildViewHolder from an inflated item layout and clears
 * them again on unbind. The constructor looks up each id in the source view and assigns it to the
 * holder's package-visible fields. unbind sets all twelve back to null and drops the holder
 * reference, so each binding object can be unbound only once.
 */
package com.lormenix.superfan.rx.ui.box.script.days_expand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;

public class ScriptMediaChildViewHolder_ViewBinding implements Unbinder {
  private ScriptMediaChildViewHolder target;

  public ScriptMediaChildViewHolder_ViewBinding(ScriptMediaChildViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has another type. A layout change therefore fails at bind time instead of leaving a
    // null field.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // blackFrame, thumbnailFrame and playlistFrame are looked up as plain Views, so any view type
    // in the layout satisfies them.
    target.blackFrame = Utils.findRequiredView(source, R.id.blackFrame, "field 'blackFrame'");
    target.youtubeErrorMsg = Utils.findRequiredViewAsType(source, R.id.youtubeErrorMsg, "field 'youtubeErrorMsg'", TextView.class);
    target.stepBtnIv = Utils.findRequiredViewAsType(source, R.id.stepBtnIv, "field 'stepBtnIv'", ImageView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", ImageView.class);
    target.thumbnailFrame = Utils.findRequiredView(source, R.id.thumbnailFrame, "field 'thumbnailFrame'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", FlexboxLayout.class);
    target.foldBtn = Utils.findRequiredViewAsType(source, R.id.foldBtn, "field 'foldBtn'", ImageView.class);
    target.playlistFrame = Utils.findRequiredView(source, R.id.playlistFrame, "field 'playlistFrame'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // second call then meets the null check and throws IllegalStateException.
    ScriptMediaChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.time = null;
    target.blackFrame = null;
    target.youtubeErrorMsg = null;
    target.stepBtnIv = null;
    target.complete = null;
    target.thumbnailFrame = null;
    target.title = null;
    target.tagLayout = null;
    target.foldBtn = null;
    target.playlistFrame = null;
    target.recyclerView = null;
  }
}
