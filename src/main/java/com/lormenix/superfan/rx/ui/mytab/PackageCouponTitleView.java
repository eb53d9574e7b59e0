/*
 * Shows a header for one purchased package and appends a row view for each of its coupons. A name
 * containing the package marker shows the title. Any other name hides the title and may show a
 * refund section, whose text and web link depend on which partner name the package name contains.
 */
package com.lormenix.superfan.rx.ui.mytab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.user.UserPurchasedCoupons;
import com.lormenix.superfan.view.activities.WebViewActivity_;

import java.util.List;

public class PackageCouponTitleView extends LinearLayout {

    LinearLayout rootFrame;

    TextView titleTv;

    TextView packageNameTv;

    View refundFrame;

    TextView refundContentTv;

    TextView howToRegisterTv;

    TextView goToWebViewTv;

    View goToWebViewFrame;

    public PackageCouponTitleView(Context context) {
        super(context);
    }

    /**
     * Rows are appended to rootFrame and never removed, so calling bind again adds a second set.
     * An empty list adds no rows, and a null list or name throws.
     */
    public void bind(String packageName, List<UserPurchasedCoupons> coupons) {

        if (packageName.contains("패키지")) {
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
            // Refund setup runs only for names without the package marker.
            setRefundFrame(packageName);
        }

        packageNameTv.setText(packageName);

        for(UserPurchasedCoupons c : coupons) {
            PackageCouponItemView view = PackageCouponItemView_.build(getContext());
            view.bind(c);
            rootFrame.addView(view);
        }
    }

    /**
     * The two partner substrings are checked in order and the first match wins. When neither
     * matches, refundFrame keeps its layout visibility and no click listener is set. Each branch
     * fills the shared refund_policy string with that partner's display name.
     */
    private void setRefundFrame(String packageName) {
        if (packageName.contains("왓챠")) {
            refundFrame.setVisibility(View.VISIBLE);
            refundContentTv.setText(getResources().getString(R.string.refund_policy, "왓챠플레이"));
            howToRegisterTv.setText(getResources().getString(R.string.how_to_register_watcha_coupon));
            goToWebViewTv.setText(getResources().getString(R.string.watcha_website));
            goToWebViewFrame.setOnClickListener(
                    v -> WebViewActivity_.intent(getContext()).url("https://partner-video.example/promo").start()
            );
        } else if (packageName.contains("하우위")) {
            refundFrame.setVisibility(View.VISIBLE);
            refundContentTv.setText(getResources().getString(R.string.refund_policy, "하우위 잉글리쉬"));
            howToRegisterTv.setText(getResources().getString(R.string.how_to_register_howwe_coupon));
            goToWebViewTv.setText(getResources().getString(R.string.howwe_website));
            goToWebViewFrame.setOnClickListener(
                    v -> WebViewActivity_.intent(getContext()).url("https://partner-english.example/m/main/main").start()
            );
        }
    }
}
