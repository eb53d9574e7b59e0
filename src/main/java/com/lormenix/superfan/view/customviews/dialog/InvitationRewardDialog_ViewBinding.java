/*
 * A generated ButterKnife binding that fills the six annotated view fields of
 * InvitationRewardDialog from its window and clears them again on unbind.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class InvitationRewardDialog_ViewBinding implements Unbinder {
  private InvitationRewardDialog target;

  public InvitationRewardDialog_ViewBinding(InvitationRewardDialog target) {
    // The one-argument form searches the dialog's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationRewardDialog_ViewBinding(InvitationRewardDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not the stated type;
    // the quoted string names the field in that error.
    target.friendNameTv = Utils.findRequiredViewAsType(source, R.id.friendNameTv, "field 'friendNameTv'", TextView.class);
    target.bonusHourTv = Utils.findRequiredViewAsType(source, R.id.bonusHourTv, "field 'bonusHourTv'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.fromFriendNameTv = Utils.findRequiredViewAsType(source, R.id.fromFriendNameTv, "field 'fromFriendNameTv'", TextView.class);
    target.okayTv = Utils.findRequiredViewAsType(source, R.id.okayTv, "field 'okayTv'", TextView.class);
    target.freeHourGuideTv = Utils.findRequiredViewAsType(source, R.id.freeHourGuideTv, "field 'freeHourGuideTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InvitationRewardDialog target = this.target;
    // Unbinding twice throws, because target is nulled on the first call before the view fields
    // are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendNameTv = null;
    target.bonusHourTv = null;
    target.thumbnail = null;
    target.fromFriendNameTv = null;
    target.okayTv = null;
    target.freeHourGuideTv = null;
  }
}
