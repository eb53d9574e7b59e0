/*
 * View contract the MyTab presenter drives. It covers user info, coupon lists, purchased coupons
 * grouped by a string key, the empty and after-purchase states, finishing an in-app purchase with
 * a vendor receipt, an already-invited message, and coupon registration success. It is
 * package-private, so only this package can implement it.
 */
package com.lormenix.superfan.rx.ui.mytab;

import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfo;
import com.lormenix.superfan.model.rest.response.user.UserPurchasedCoupons;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;
import java.util.Map;

interface MyTabMvpView extends MvpView {
    void showUserInfo(UserResult userResult);

    void showCouponInfo(List<CouponInfo> couponInfoList);

    void showPackageCoupons(Map<String, List<UserPurchasedCoupons>> productsMap);

    void showNoCouponView();

    void showAfterPurchaseView();

    void completeInappPurchase(String vendorReceipt);

    void showAlreadyInvitedDialog(String message);

    void registerCouponSuccess();
}
