/*
 * Shows a full-screen dialog with a transparent window background. Its title is filled from a
 * string resource formatted with the hour count given to the constructor, and the okay view only
 * dismisses it.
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

public class LeagueRewardDialog extends Dialog {
    /**
     * Formatting argument for the title string; it is stored as given, with no range check.
     */
    private final int hour;

    public LeagueRewardDialog(Context context, int hour) {
        super(context);
        this.hour = hour;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView in setView, because a window feature cannot be requested
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }

    private void setView() {
        // Looks up the platform title divider by name; themes without one give no view, which the
        // null check covers.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) divider.setBackgroundColor(Color.TRANSPARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // getAttributes returns a WindowManager.LayoutParams, so the cast back is valid; both
        // sizes become MATCH_PARENT so the window covers the screen.
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((WindowManager.LayoutParams) params);
        setContentView(R.layout.dialog_rank_reward);
        View okayViw = findViewById(R.id.okay);
        TextView title = findViewById(R.id.title);

        // The hour is passed as a format argument, so the resource must contain a matching
        // placeholder.
        title.setText(getContext().getString(R.string.rank_reward_hour_for_dialog, hour));
        okayViw.setOnClickListener(view -> {
            dismiss();
        });
    }
}
