/*
 * Shows a full-screen dialog whose okay button and back key both call the one listener given at
 * construction. The okay button does not close the dialog itself, so closing on that path is left
 * to the listener.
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

import com.lormenix.superfan.R;

public class FreeStartDialog extends Dialog {

    /**
     * Shared by the okay button and onBackPressed, which calls it with a null View.
     * Implementations must not read the view argument.
     */
    private final View.OnClickListener onClickListener;

    public FreeStartDialog(Context context, View.OnClickListener onClickListener) {
        super(context);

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
        View divider = this.findViewById(dividerId);

        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes((WindowManager.LayoutParams) params);

        setContentView(R.layout.dialog_start_free);

        // Only the okay button is wired. The listener decides whether the dialog closes.
        findViewById(R.id.okayBtn).setOnClickListener(onClickListener);
    }

    @Override
    public void onBackPressed() {
        // The base call cancels the dialog when it is cancelable, which is the default, before the
        // listener runs.
        super.onBackPressed();

        // Sends the back key through the same handler as the okay button, with no View to pass.
        onClickListener.onClick(null);
    }
}
