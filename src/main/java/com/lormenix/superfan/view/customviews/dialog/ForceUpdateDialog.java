/*
 * Shows a full-screen dialog that can't be cancelled, whose single button dismisses it, passes the
 * Activity to CommonUtil.goPlayStore and finishes that Activity. The Activity is kept, not just a
 * Context, because the button needs finish().
 */
package com.lormenix.superfan.view.customviews.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;

public class ForceUpdateDialog extends Dialog {

    private final Activity activity;

    public ForceUpdateDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView();
    }

    private void setView() {
        // Requested before setContentView, as window features require.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = this.findViewById(dividerId);

        if (divider != null)
            divider.setBackgroundColor(Color.TRANSPARENT);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes((WindowManager.LayoutParams) params);
        // Back and outside touches are ignored, so the button is the only way out.
        setCancelable(false);
        setContentView(R.layout.dialog_force_update);

        TextView okayButton = (TextView) findViewById(R.id.dialogOkay);
        okayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before its host Activity is finished, so no dialog window
                // outlives it.
                dismiss();
                CommonUtil.goPlayStore(activity);
                activity.finish();
            }
        });
    }
}
