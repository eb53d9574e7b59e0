/*
 * A generated ButterKnife binding that assigns the four image-button fields of
 * InvitationShareDialog from its window and nulls them on unbind.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class InvitationShareDialog_ViewBinding implements Unbinder {
  private InvitationShareDialog target;

  public InvitationShareDialog_ViewBinding(InvitationShareDialog target) {
    // Searches the decor view, so it only works once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationShareDialog_ViewBinding(InvitationShareDialog target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at bind time, and the error names the field.
    target.closeIv = Utils.findRequiredViewAsType(source, R.id.closeIv, "field 'closeIv'", ImageView.class);
    target.kakaoShareIv = Utils.findRequiredViewAsType(source, R.id.kakaoShareIv, "field 'kakaoShareIv'", ImageView.class);
    target.msgShareIv = Utils.findRequiredViewAsType(source, R.id.msgShareIv, "field 'msgShareIv'", ImageView.class);
    target.clipBoardShareIv = Utils.findRequiredViewAsType(source, R.id.clipBoardShareIv, "field 'clipBoardShareIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    InvitationShareDialog target = this.target;
    // Guards against a second unbind: target is cleared first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeIv = null;
    target.kakaoShareIv = null;
    target.msgShareIv = null;
    target.clipBoardShareIv = null;
  }
}
