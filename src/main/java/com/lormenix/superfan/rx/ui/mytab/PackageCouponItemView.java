/*
 * Shows one purchased coupon row with its code and end date. The row is either a disabled,
 * completed state or an active share button that opens an invitation share dialog for that code.
 */
package com.lormenix.superfan.rx.ui.mytab;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.Constants;
import com.lormenix.superfan.model.ShareModel;
import com.lormenix.superfan.model.rest.response.user.UserPurchasedCoupons;
import com.lormenix.superfan.view.customviews.dialog.InvitationShareDialog;

public class PackageCouponItemView extends LinearLayout {

    /**
     * These view fields are assigned only after the layout is inflated through
     * PackageCouponItemView_, so bind hits null views otherwise.
     */
    TextView couponCodeTv;

    TextView packageEndDateTv;

    TextView shareBtnTv;

    FrameLayout rootFrame;

    public PackageCouponItemView(Context context) {
        super(context);
    }

    public void bind(UserPurchasedCoupons coupon) {

        couponCodeTv.setText(coupon.getCode());
        packageEndDateTv.setText(coupon.getEndDate());

        // A payment status of SELECTED_FULL disables the whole row and shows the completed label
        // with no click listener set. Any other status enables the row and wires up sharing, and a
        // null status throws here.
        if (coupon.getPaymentStatus().equals("SELECTED_FULL")) {
            couponCodeTv.setEnabled(false);
            rootFrame.setEnabled(false);
            packageEndDateTv.setEnabled(false);
            shareBtnTv.setEnabled(false);
            couponCodeTv.setEnabled(false);
            shareBtnTv.setText("등록완료");

        } else {
            couponCodeTv.setEnabled(true);
            rootFrame.setEnabled(true);
            packageEndDateTv.setEnabled(true);
            shareBtnTv.setEnabled(true);
            couponCodeTv.setEnabled(true);
            shareBtnTv.setText("공유하기");
            // The share dialog is built fresh on each click, using the coupon code both as the
            // invitation code and inside the message text.
            shareBtnTv.setOnClickListener(v ->
                    new InvitationShareDialog(getContext(), new ShareModel()
                            .setImageUrl("https://assets.example/banner/kakao_02.png")
                            .setInvitationCode(coupon.getCode())
                            .setMessage(Constants.COUPON_SHARE_CODE(coupon.getCode())))
                            .show()
            );
        }

    }
}
