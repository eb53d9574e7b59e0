/*
 * Binds the thumbnail ImageView of a MediaGroupViewHolder from its item view with ButterKnife, and
 * clears it again on unbind.
 */
package com.lormenix.superfan.view.customviews.search.mediagroup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class MediaGroupRecyclerView$MediaGroupViewHolder_ViewBinding implements Unbinder {
  private MediaGroupRecyclerView.MediaGroupViewHolder target;

  public MediaGroupRecyclerView$MediaGroupViewHolder_ViewBinding(MediaGroupRecyclerView.MediaGroupViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the item layout lacks R.id.thumbnail, so a missing id shows
    // up when the holder is built.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    MediaGroupRecyclerView.MediaGroupViewHolder target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
  }
}
