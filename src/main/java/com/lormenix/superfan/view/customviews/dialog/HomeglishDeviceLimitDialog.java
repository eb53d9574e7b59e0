/*
 * Shows a device-limit notice with one colored range in its subtitle; its only button finishes the
 * host activity instead of just dismissing the dialog.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lormenix.superfan.R;

public class HomeglishDeviceLimitDialog extends Dialog {

    /**
     * Kept so the confirm button can finish it and so strings and colors are read through it.
     */
    private Activity activity;

    public HomeglishDeviceLimitDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }


    private void setView() {
        View titleDivider = this.findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setContentView(R.layout.dialog_limit_device_homeglish);

        TextView dialogCancel = findViewById(R.id.dialogConfirm);
        TextView title = findViewById(R.id.mainHomeglishTitle);
        TextView subTitle = findViewById(R.id.subHomeglishTitle);

        SpannableStringBuilder subStr = new SpannableStringBuilder(activity.getString(R.string.device_limit_sub_title));
        // Characters 23 to 45 of device_limit_sub_title take the color account17; the text must be
        // at least 45 characters long or setSpan throws.
        subStr.setSpan(new ForegroundColorSpan(activity.getColor(R.color.account17)), 23, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subTitle.setText(subStr);

        dialogCancel.setOnClickListener(v -> {
            // Finishes the host activity rather than calling dismiss, so confirming leaves the
            // whole screen that showed the dialog.
            activity.finish();
        });

    }


}
