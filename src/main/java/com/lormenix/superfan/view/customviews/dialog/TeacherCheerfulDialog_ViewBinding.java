/*
 * Assigns the dialog's four view fields by id from a source view, and clears them again on unbind.
 * The one-argument constructor searches the dialog window's decor view, so it only finds the views
 * after setContentView.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class TeacherCheerfulDialog_ViewBinding implements Unbinder {
  private TeacherCheerfulDialog target;

  public TeacherCheerfulDialog_ViewBinding(TeacherCheerfulDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TeacherCheerfulDialog_ViewBinding(TeacherCheerfulDialog target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type makes it throw rather than leave
    // the field null.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.teacherThumbnail = Utils.findRequiredViewAsType(source, R.id.teacherThumbnail, "field 'teacherThumbnail'", ImageView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacherName, "field 'teacherName'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
  }

  @Override
  public void unbind() {
    TeacherCheerfulDialog target = this.target;
    // target doubles as the bound flag, so a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.teacherThumbnail = null;
    target.teacherName = null;
    target.message = null;
  }
}
