/*
 * Fills and clears the tagItemTv field of the selected-tag view holder; ButterKnife.bind in that
 * holder's constructor creates this object, and unbind drops the view reference.
 */
package com.lormenix.superfan.rx.ui.tag;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class TagSelectedRecyclerView$TagSelectedAdapter$TagSelectedViewHolder_ViewBinding implements Unbinder {
  private TagSelectedRecyclerView.TagSelectedAdapter.TagSelectedViewHolder target;

  public TagSelectedRecyclerView$TagSelectedAdapter$TagSelectedViewHolder_ViewBinding(TagSelectedRecyclerView.TagSelectedAdapter.TagSelectedViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout has no tagItemTv view or that view is not a TextView.
    target.tagItemTv = Utils.findRequiredViewAsType(source, R.id.tagItemTv, "field 'tagItemTv'", TextView.class);
  }

  @Override
  public void unbind() {
    TagSelectedRecyclerView.TagSelectedAdapter.TagSelectedViewHolder target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagItemTv = null;
  }
}
