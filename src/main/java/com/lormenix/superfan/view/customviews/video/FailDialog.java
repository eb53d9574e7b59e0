package com.lormenix.superfan.view.customviews.video;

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
import com.lormenix.superfan.view.activities.AlertMediaActivity_;

/**
 * Full-screen time-attack failure dialog on a transparent window. It shows the elapsed time and a
 * message naming the star. The OK button and the back key both call the supplied listener. Tapping
 * the image opens the media alert screen with the mediaId and priority given at construction.
 */
public class FailDialog extends Dialog {

    private int mediaId;
    private int priority;

    private Context context;
    private String time;
    private String starName;
    private final View.OnClickListener onClickListener;

    public FailDialog(Context context, String time, String starName, int mediaId, int priority, final View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.time =time;
        this.starName =starName;
        this.mediaId = mediaId;
        this.priority = priority;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove underline under Holo style titles
        View titleDivider = findViewById(
                getContext().getResources().getIdentifier("android:id/titleDivider", null, null)
        );
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }

        // Remove the default window background
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Width and height are set to MATCH_PARENT so the dialog layout covers the whole screen
        // instead of a default-sized box.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.dialog_timeattackfail);

        TextView okView = (TextView) findViewById(R.id.okay);
        TextView timeView = (TextView) findViewById(R.id.time);
        TextView starNameView = (TextView) findViewById(R.id.starname);
        ImageView imageView = (ImageView) findViewById(R.id.alertMediaImg);

        // time is joined to a fixed Korean suffix; for example, "10" is shown as "10" followed by
        // that suffix.
        timeView.setText(time+"초 시간초과");
        starNameView.setText(starName+" 슬퍼합니다....T_T");

        okView.setOnClickListener(onClickListener);
        imageView.setOnClickListener(v ->{
            // The saved Context is used to start the activity, so the current mediaId and priority
            // are sent as extras.
            AlertMediaActivity_.intent(context).mediaId(mediaId).priority(priority).start();
        } );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dialog is dismissed first, and the listener then receives a null view, so it must
        // not read its argument.
        onClickListener.onClick(null);
    }
}
