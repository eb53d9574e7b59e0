/*
 * Binds the recyclerView field of a WeeklyBestFragment to the view with that id in the source
 * view, and fails if the view is missing or of another type. unbind clears the field and the
 * target, so a second unbind throws IllegalStateException.
 */
package com.lormenix.superfan.view.customviews.search.weeklybest;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class WeeklyBestFragment_ViewBinding implements Unbinder {
  private WeeklyBestFragment target;

  @UiThread
  public WeeklyBestFragment_ViewBinding(WeeklyBestFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyBestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
