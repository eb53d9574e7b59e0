/*
 * Looks up the group row's name text view by id in the inflated row and stores it on the holder,
 * failing if that view is missing. unbind() clears the field again.
 */
package com.lormenix.superfan.view.adapters.category;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class GroupAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private GroupAdapter.GroupViewHolder target;

  public GroupAdapter$GroupViewHolder_ViewBinding(GroupAdapter.GroupViewHolder target,
      View source) {
    this.target = target;

    target.groupName = Utils.findRequiredViewAsType(source, R.id.groupName, "field 'groupName'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupAdapter.GroupViewHolder target = this.target;
    // The target is nulled before the field is cleared, so a second unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupName = null;
  }
}
