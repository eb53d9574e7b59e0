/*
 * Binds the two views of TextSizeActivity.TextSizeViewHolder from its item view in the constructor
 * and clears them in unbind. Because unbind also drops the target reference, a second unbind
 * throws.
 */
package com.lormenix.superfan.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class TextSizeActivity$TextSizeViewHolder_ViewBinding implements Unbinder {
  private TextSizeActivity.TextSizeViewHolder target;

  public TextSizeActivity$TextSizeViewHolder_ViewBinding(TextSizeActivity.TextSizeViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // item layout must contain both views.
    target.textSizeTv = Utils.findRequiredViewAsType(source, R.id.textSizeTv, "field 'textSizeTv'", TextView.class);
    target.checkedIv = Utils.findRequiredViewAsType(source, R.id.checkedIv, "field 'checkedIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    TextSizeActivity.TextSizeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSizeTv = null;
    target.checkedIv = null;
  }
}
