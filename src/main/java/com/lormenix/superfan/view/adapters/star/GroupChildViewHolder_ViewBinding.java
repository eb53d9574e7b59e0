/*
 * Links GroupChildViewHolder's view fields to views in the row layout and clears them again. The
 * constructor looks up each id in source; ButterKnife's required lookups throw if an id is absent,
 * naming the field in the message. unbind drops the references and may be called only once.
 */
package com.lormenix.superfan.view.adapters.star;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;

public class GroupChildViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private GroupChildViewHolder target;

  public GroupChildViewHolder_ViewBinding(GroupChildViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.playlistFrame = Utils.findRequiredView(source, R.id.playlistFrame, "field 'playlistFrame'");
    // The AsType lookups also cast the view and fail if it is of another class.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.playtime = Utils.findRequiredViewAsType(source, R.id.time, "field 'playtime'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.freeIcon = Utils.findRequiredViewAsType(source, R.id.freeIcon, "field 'freeIcon'", ImageView.class);
    target.complete = Utils.findRequiredViewAsType(source, R.id.complete, "field 'complete'", ImageView.class);
    target.keyIcon = Utils.findRequiredViewAsType(source, R.id.keyIcon, "field 'keyIcon'", TextView.class);
    target.stepBtnIv = Utils.findRequiredViewAsType(source, R.id.stepBtnIv, "field 'stepBtnIv'", ImageView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled before the holder is cleared, so a second call
    // reaches the throw.
    GroupChildViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the holder from keeping the layout's views reachable.
    target.root = null;
    target.playlistFrame = null;
    target.thumbnail = null;
    target.playtime = null;
    target.title = null;
    target.freeIcon = null;
    target.complete = null;
    target.keyIcon = null;
    target.stepBtnIv = null;
    target.tagLayout = null;
  }
}
