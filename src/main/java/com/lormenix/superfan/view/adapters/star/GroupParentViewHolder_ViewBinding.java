/*
 * Looks up GroupParentViewHolder's single TextView by id when constructed and clears it in unbind.
 * A missing or wrongly typed view fails in the constructor.
 */
package com.lormenix.superfan.view.adapters.star;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class GroupParentViewHolder_ViewBinding implements Unbinder {
  private GroupParentViewHolder target;

  public GroupParentViewHolder_ViewBinding(GroupParentViewHolder target, View source) {
    this.target = target;

    target.groupNameTv = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is nulled before the view is cleared, so a repeated unbind throws instead of
    // clearing twice.
    GroupParentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupNameTv = null;
  }
}
