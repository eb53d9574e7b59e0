/*
 * Shows a full-screen profile card with a nickname, a level, the current heart count and the
 * hearts needed to level up, all passed in as ready-made strings and copied straight into text
 * views. The close icon dismisses the dialog. Tapping the heart frame opens HeartExplainDialog
 * through its static show method, using the context given to the constructor. Views are looked up
 * only after setContentView inside setView, which onCreate calls once after requesting a window
 * without a title.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

public class LevelInfoDialog extends Dialog {

    /**
     * Kept apart from getContext(), which a Dialog may return wrapped in a theme; this exact
     * context is what HeartExplainDialog receives.
     */
    private final Context context;
    private final String nickName;
    private final String level;
    /**
     * Has the same name as a local TextView in setView, so it must be read there through this.
     */
    private final String userHeartCount;
    private final String levelUpHeartCount;

    public LevelInfoDialog(Context context, String nickName, String level, String userHeartCount, String levelUpHeartCount) {
        super(context);
        this.context = context;
        this.nickName = nickName;
        this.level = level;
        this.userHeartCount = userHeartCount;
        this.levelUpHeartCount = levelUpHeartCount;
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
        setContentView(R.layout.dialog_level_info);
        TextView userNickName = findViewById(R.id.userNickName);
        TextView fanLevel = findViewById(R.id.fanLevel);
        TextView userHeartCount = findViewById(R.id.userHeartCount);
        TextView toLevelUpHeartCount = findViewById(R.id.toLevelUpHeartCount);

        View whatsHeartFrame = findViewById(R.id.whatsHeartFrame);
        ImageView exIv = findViewById(R.id.close);
        userNickName.setText(nickName);
        // The this. prefix selects the string field; the bare name would mean the local TextView
        // declared above.
        userHeartCount.setText(this.userHeartCount);
        fanLevel.setText(level);
        toLevelUpHeartCount.setText(levelUpHeartCount);
        exIv.setOnClickListener(v -> dismiss());
        // Does not dismiss this dialog first, so the explanation opens on top of it.
        whatsHeartFrame.setOnClickListener(v -> HeartExplainDialog.show(context));
    }
}
