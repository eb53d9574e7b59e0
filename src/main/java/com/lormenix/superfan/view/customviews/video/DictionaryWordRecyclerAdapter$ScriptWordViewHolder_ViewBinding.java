/*
 * Connects the word-chip holder's three fields to views in the given row and clears them on
 * unbind. Each lookup is required, so a row layout lacking any of these ids fails at construction
 * rather than later.
 */
package com.lormenix.superfan.view.customviews.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class DictionaryWordRecyclerAdapter$ScriptWordViewHolder_ViewBinding implements Unbinder {
  private DictionaryWordRecyclerAdapter.ScriptWordViewHolder target;

  public DictionaryWordRecyclerAdapter$ScriptWordViewHolder_ViewBinding(DictionaryWordRecyclerAdapter.ScriptWordViewHolder target,
      View source) {
    this.target = target;

    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tagTv, "field 'tagTv'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.wordSavedIv = Utils.findRequiredViewAsType(source, R.id.wordSavedIv, "field 'wordSavedIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    DictionaryWordRecyclerAdapter.ScriptWordViewHolder target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means any later unbind fails fast instead of clearing fields
    // again.
    this.target = null;

    target.tagTv = null;
    target.root = null;
    target.wordSavedIv = null;
  }
}
