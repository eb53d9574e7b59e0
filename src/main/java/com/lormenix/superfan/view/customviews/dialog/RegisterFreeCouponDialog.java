/*
 * Shows a full-screen reward dialog with a looping frame animation, a fixed message and a title
 * built from the course type passed in. The okay view calls the caller's listener, which decides
 * what happens next, since the dialog does not dismiss itself. setView runs once from onCreate
 * after the title bar is removed.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

/**
 * 무료 무제한권
 */
public class RegisterFreeCouponDialog extends Dialog {
    private final View.OnClickListener onClickListener;
    /**
     * Used as the title prefix; a null here would print as "null" in front of the suffix.
     */
    private String courseType;

    public RegisterFreeCouponDialog(Context context, String courseType, View.OnClickListener onClickListener) {
        super(context);
        this.courseType = courseType;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }

    private void setView() {
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        setContentView(R.layout.dialog_24hour_unlimited);

        View okayView = findViewById(R.id.okay);
        TextView title = findViewById(R.id.title);
        TextView message = findViewById(R.id.message);
        ImageView couponGetAniIv = findViewById(R.id.couponGetAni);

        // The layout must set an AnimationDrawable as this image view's background, or the cast
        // throws.
        AnimationDrawable couponGetAni = (AnimationDrawable) couponGetAniIv.getBackground();
        // Not one-shot, so the frames loop until the view goes away instead of stopping on the
        // last frame.
        couponGetAni.setOneShot(false);
        couponGetAni.start();
        message.setText(getContext().getString(R.string.free_unlimited_message));
        // Joins the course type with a fixed suffix directly instead of formatting a string
        // resource.
        title.setText(courseType+" 획득!");

        // The listener is only attached here; the dialog stays open unless the listener dismisses
        // it.
        okayView.setOnClickListener(onClickListener);
    }
}
