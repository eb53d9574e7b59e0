/*
 * Looks up the dialog's two text views by id and assigns them to its fields, failing with a
 * message that names the field if one is missing or of the wrong type. unbind clears both fields.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class AlreadyInvitedDialog_ViewBinding implements Unbinder {
  private AlreadyInvitedDialog target;

  public AlreadyInvitedDialog_ViewBinding(AlreadyInvitedDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AlreadyInvitedDialog_ViewBinding(AlreadyInvitedDialog target, View source) {
    this.target = target;

    target.friendNameTv = Utils.findRequiredViewAsType(source, R.id.friendNameTv, "field 'friendNameTv'", TextView.class);
    target.okayTv = Utils.findRequiredViewAsType(source, R.id.okayTv, "field 'okayTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AlreadyInvitedDialog target = this.target;
    // target is nulled below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendNameTv = null;
    target.okayTv = null;
  }
}
