/*
 * Callbacks that CouponPresenter uses to show the coupon list, the empty state, registration
 * success and a server message dialog. The loading and error methods are inherited from MvpView.
 */
package com.lormenix.superfan.rx.ui.coupon;

import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfo;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface CouponMvpView extends MvpView {
    void showCoupon(List<CouponInfo> couponInfos);
    void showNoCouponView();
    void couponRegisterSuccess();
    void showAlreadyInvitedDialog(String msg);
}
