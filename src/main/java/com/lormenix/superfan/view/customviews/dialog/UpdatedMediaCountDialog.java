/*
 * Shows a full-screen, transparent dialog that reports how many media items were updated, with a
 * picture chosen by the current month and one button wired to the caller's listener. All setup
 * happens in onCreate, in this order: window styling, then the layout, then lookups by id, then
 * the seasonal image and the count text.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import java.util.Calendar;
import java.util.Locale;

public class UpdatedMediaCountDialog extends Dialog {

  private final int updatedMediaCount;
  private final View.OnClickListener onClickListener;

  public UpdatedMediaCountDialog(Context context, int updatedMediaCount, View.OnClickListener onClickListener) {
    super(context);
    this.updatedMediaCount = updatedMediaCount;
    this.onClickListener = onClickListener;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs before setContentView; if the platform has no title divider, the lookup yields null and
    // the recolor is skipped.
    final int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
    final View divider = findViewById(dividerId);
    if (divider != null) {
      divider.setBackgroundColor(Color.TRANSPARENT);
    }
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    // Without setAttributes, the MATCH_PARENT size set on the params would not reach the window.
    getWindow().setAttributes(layoutParams);

    setContentView(R.layout.dialog_find_media);
    final TextView updatedMediaCountTitleTv = (TextView) findViewById(R.id.updatedMediaCountTitle);
    final TextView updatedMediaCountMessageTv = (TextView) findViewById(R.id.updatedMediaCountMessage);
    final TextView okay = (TextView)findViewById(R.id.okay);
    ImageView findIv = (ImageView)findViewById(R.id.findIv);

    final Calendar calendar = Calendar.getInstance(Locale.getDefault());
    // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12. For example, October is 9 + 1 = 10,
    // which fails both tests and gets the winter image.
    int currentMonth = calendar.get(Calendar.MONTH) + 1;
    // 4월부터 9월까지는 기본 이미지, 그 외에는 겨울 이미지
    if (currentMonth < 4) {
      findIv.setImageResource(R.drawable.popup_img_find_winter);
    } else if (currentMonth < 10) {
      findIv.setImageResource(R.drawable.popup_img_find);
    } else {
      findIv.setImageResource(R.drawable.popup_img_find_winter);
    }

    // The count is concatenated directly with the resource strings. With a count of 3, the title
    // is "3" followed by the title text, with no separator added in code.
    updatedMediaCountTitleTv.setText(updatedMediaCount + getContext().getString(R.string.updatedMediaCountTitle));
    updatedMediaCountMessageTv.setText(getContext().getString(R.string.updatedMediaCountMessageOne) + updatedMediaCount + getContext().getString(R.string.updatedMediaCountMessageTwo));

    // Only the okay button gets the listener, and a click does not dismiss the dialog by itself;
    // that is up to the listener.
    okay.setOnClickListener(onClickListener);
  }
}
