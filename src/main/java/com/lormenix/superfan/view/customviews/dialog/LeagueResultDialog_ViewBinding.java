/*
 * A generated ButterKnife binding that sets LeagueResultDialog's list and close views from its
 * window and nulls them on unbind.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class LeagueResultDialog_ViewBinding implements Unbinder {
  private LeagueResultDialog target;

  public LeagueResultDialog_ViewBinding(LeagueResultDialog target) {
    // Searches the decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  public LeagueResultDialog_ViewBinding(LeagueResultDialog target, View source) {
    this.target = target;

    // Throws if either id is missing or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
  }

  @Override
  public void unbind() {
    LeagueResultDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.close = null;
  }
}
