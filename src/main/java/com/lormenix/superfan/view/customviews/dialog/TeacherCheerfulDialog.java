/*
 * Shows a full-screen dialog with a worker's circular thumbnail, nickname and description, and
 * passes close and cancel handling to listeners the caller supplies. The constructor only stores
 * the data and listeners. onCreate removes the title, and setView makes the window transparent and
 * full size, inflates the layout, binds the four views and fills them. The listeners are attached
 * only at the end of setView, so they take effect once the dialog has been created.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.question.SuperfanWorker;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeacherCheerfulDialog extends Dialog {

  /**
   * Read only in setView, whose getter calls have no null check, so this must be non-null before
   * the dialog is shown.
   */
  private final SuperfanWorker teacherInfo;

  private final View.OnClickListener closeListener;

  private final DialogInterface.OnCancelListener onCancelListener;

  @BindView(R.id.close) ImageView close;

  @BindView(R.id.teacherThumbnail) ImageView teacherThumbnail;

  @BindView(R.id.teacherName) TextView teacherName;

  @BindView(R.id.message) TextView message;

  public TeacherCheerfulDialog(Context context, SuperfanWorker teacherInfo, View.OnClickListener closeListener,
      DialogInterface.OnCancelListener onCancelListener) {
    super(context);
    this.teacherInfo = teacherInfo;
    this.closeListener = closeListener;
    this.onCancelListener = onCancelListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView in setView, because the platform rejects window feature
    // requests once content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setView();
  }

  private void setView() {
    // If the platform has no such id or view, divider is null and nothing is recolored.
    int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
    View divider = findViewById(dividerId);
    if (divider != null) {
      divider.setBackgroundColor(Color.TRANSPARENT);
    }
    // A transparent window background plus MATCH_PARENT width and height let the layout fill the
    // screen with its own drawing; setAttributes is what applies the edited params.
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(layoutParams);

    setContentView(R.layout.dialog_teacher_cheer);
    // Must follow setContentView, because the views are looked up in the window's decor view. Each
    // view is required, so a missing id throws.
    ButterKnife.bind(this, this);

    Glide.with(getContext())
        .load(teacherInfo.getThumbnail())
        .centerCrop()
        .placeholder(R.drawable.circle_placeholder)
        .bitmapTransform(new CropCircleTransformation(getContext()))
        .into(teacherThumbnail);

    message.setText(teacherInfo.getDescription());
    teacherName.setText(teacherInfo.getNickname());

    close.setOnClickListener(closeListener);
    setOnCancelListener(onCancelListener);
  }
}
