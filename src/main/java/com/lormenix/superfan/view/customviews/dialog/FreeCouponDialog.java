/*
 * Shows a full-screen dialog whose title is built from two string resources around the nickname
 * passed in. Its one button dismisses it.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lormenix.superfan.R;

public class FreeCouponDialog extends Dialog {

    private String nickName;
    /**
     * Stored separately from getContext() and used only to read the two title strings.
     */
    private Context context;

    public FreeCouponDialog(Context context, String nickName) {
        super(context);
        this.context = context;
        this.nickName = nickName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede the setContentView call in setView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setView();
    }

    private void setView() {
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = this.findViewById(dividerId);

        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes((WindowManager.LayoutParams) params);

        setContentView(R.layout.dialog_free_coupon);

        TextView freeCouponTitle = (TextView) findViewById(R.id.freeCouponTitle);
        TextView woohooBtn = (TextView) findViewById(R.id.woohooBtn);

        // The nickname sits between the two resource strings. A null nickName appears as "null"
        // through string concatenation.
        freeCouponTitle.setText(context.getString(R.string.free_coupon_title00) + nickName + context.getString(R.string.free_coupon_title01));

        // Plain dismiss, so no cancel listener fires.
        woohooBtn.setOnClickListener(v -> dismiss());

    }
}
