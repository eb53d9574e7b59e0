/*
 * Shows a full-screen, untitled dialog with a transparent window background and the heart
 * explanation layout, and its okay button dismisses it. The constructor is private, so the static
 * show method is the only way to create one.
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.lormenix.superfan.R;

/**
 * Full-screen dialog explaining how hearts are earned and how they raise the level.
 */
public class HeartExplainDialog extends Dialog {

    public static void show(Context context) {
        new HeartExplainDialog(context).show();
    }

    private HeartExplainDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.dialog_heart_explain);
        findViewById(R.id.okay).setOnClickListener(view -> dismiss());
    }
}
