/*
 * Full-screen dialog without a title that tells the user a named friend was already invited, with
 * an okay label that dismisses it. The name given to the constructor is formatted into a string
 * resource once onCreate builds the view. ButterKnife binds the two text views after the content
 * is set.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lormenix.superfan.R;

public class AlreadyInvitedDialog extends AppCompatDialog {
    @BindView(R.id.friendNameTv)
    TextView friendNameTv;
    @BindView(R.id.okayTv)
    TextView okayTv;
    private final String mFriendName;

    public AlreadyInvitedDialog(Context context, String friendName) {
        super(context);
        mFriendName = friendName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which setView calls next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }

    private void setView() {
        // getIdentifier returns 0 when the platform has no divider with that name, and
        // findViewById then gives null, hence the check.
        int dividerId = getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }

        // Transparent background and MATCH_PARENT size leave the dialog's look entirely to its
        // layout.
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        setContentView(R.layout.dialog_already_invited);
        // Binding must follow setContentView, since the views exist only once it has run.
        ButterKnife.bind(this);

        friendNameTv.setText(getContext().getString(R.string.invite_friend_05, mFriendName));

        okayTv.setOnClickListener(view -> dismiss());
    }
}
