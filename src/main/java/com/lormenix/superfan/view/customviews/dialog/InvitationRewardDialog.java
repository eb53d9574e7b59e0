/*
 * Shows a full-screen reward popup for an invite coupon. ButterKnife binds the views after the
 * layout is set, then the texts, the hour count and the friend's thumbnail are filled from one
 * FreeInviteCoupons. Whether the user was the inviter picks the message template and whether the
 * free-hour guide shows. The okay button only dismisses.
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

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.user.FreeInviteCoupons;

public class InvitationRewardDialog extends AppCompatDialog {

    @BindView(R.id.friendNameTv)
    TextView friendNameTv;
    @BindView(R.id.bonusHourTv)
    TextView bonusHourTv;
    @BindView(R.id.thumbnail)
    ImageView thumbnail;
    @BindView(R.id.fromFriendNameTv)
    TextView fromFriendNameTv;
    @BindView(R.id.okayTv)
    TextView okayTv;
    @BindView(R.id.freeHourGuideTv)
    TextView freeHourGuideTv;
    /**
     * Read only in setView, and must not be null because every part of the popup is filled from
     * it.
     */
    private final FreeInviteCoupons mFreeInviteCoupons;

    public InvitationRewardDialog(Context context, FreeInviteCoupons mFreeInviteCoupons) {
        super(context);
        this.mFreeInviteCoupons = mFreeInviteCoupons;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setView();
    }

    private void setView() {
        View titleDivider = this.findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setContentView(R.layout.dialog_invitation_reward);
        // Must follow setContentView: the generated binding looks up each view in the window's
        // decor view and throws if any view is missing.
        ButterKnife.bind(this);

        String friendNameStr;
        // Inviter and invitee see different strings, both formatted with nickname and course name
        // as the first and second arguments; only the inviter sees the free-hour guide.
        if (mFreeInviteCoupons.isInviteUser()) {

            friendNameStr = getContext().getString(R.string.invite_friend_08, mFreeInviteCoupons.getNickname(),
                    mFreeInviteCoupons.getCourseName());

            freeHourGuideTv.setVisibility(View.VISIBLE);
        } else {
            friendNameStr = getContext().getString(R.string.invite_friend_07, mFreeInviteCoupons.getNickname(),
                    mFreeInviteCoupons.getCourseName());
            freeHourGuideTv.setVisibility(View.GONE);
        }

        friendNameTv.setText(friendNameStr);
        // Concatenating with an empty string turns the hour into text, so the CharSequence
        // overload of setText is used and the value is shown as written.
        bonusHourTv.setText("" + mFreeInviteCoupons.getHour());
        // Center-cropped and sized to CommonUtil.dpTpPx(23) in both dimensions.
        Glide.with(getContext())
                .load(mFreeInviteCoupons.getThumbnail())
                .centerCrop()
                .override(CommonUtil.dpTpPx(23, getContext()), CommonUtil.dpTpPx(23, getContext()))
                .into(thumbnail);
        // Prefixes the nickname with a fixed "from. " label.
        fromFriendNameTv.setText("from. " + mFreeInviteCoupons.getNickname());
        okayTv.setOnClickListener(v -> {
            dismiss();
        });
    }
}
