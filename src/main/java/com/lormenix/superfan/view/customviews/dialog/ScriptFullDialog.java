/*
 * Shows a full-screen notice with a script count and two buttons, built on AppCompatDialog. The
 * count can be pushed at any time through setScriptCount. Before onCreate it is only stored and
 * later written by setView, and afterwards it also updates the bound view. The store button
 * dismisses and asks the hosting VideoActivity to open the store, while the close button runs the
 * caller's listener.
 */
package com.lormenix.superfan.view.customviews.dialog;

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

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.activities.VideoActivity;

public class ScriptFullDialog extends AppCompatDialog {

    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.scriptsCountTv)
    TextView scriptsCountTv;
    @BindView(R.id.goToStoreBtnIv)
    ImageView goToStoreBtnIv;
    private final View.OnClickListener closeOnClick;
    /**
     * Taken from the constructor's context by a cast, so the dialog must be created with a
     * VideoActivity, or construction throws ClassCastException.
     */
    private final VideoActivity activity;
    /**
     * Null until setScriptCount runs; setView writes whatever value is stored at that point.
     */
    private String scriptCount;


    public ScriptFullDialog(Context context, View.OnClickListener closeOnClick) {
        super(context);
        this.closeOnClick = closeOnClick;
        this.activity = (VideoActivity) context;
    }

    /** 대본 갯수 수정 */
    public void setScriptCount(int scriptCount) {
        this.scriptCount = String.valueOf(scriptCount);
        // The view stays null until ButterKnife binds it in setView, so earlier calls only keep
        // the value.
        if(scriptsCountTv != null) {
            scriptsCountTv.setText(this.scriptCount);
        }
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
        setContentView(R.layout.dialog_scriptbox_full);

        ButterKnife.bind(this);

        goToStoreBtnIv.setOnClickListener((v) -> {
            // Dismisses first, so the dialog is closed before the activity moves to the store.
            dismiss();
            activity.goToStore();
        });

        close.setOnClickListener(closeOnClick);
        // Applies any count that was set before onCreate ran.
        scriptsCountTv.setText(scriptCount);
    }
}
