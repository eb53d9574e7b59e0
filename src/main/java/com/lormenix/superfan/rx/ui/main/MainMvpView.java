/*
 * Declares the callbacks RxMainPresenter makes on the main screen: user data, a notice, coupon and
 * reward dialogs, banner on and off, media-update and lucky-login popups, and closing the screen.
 * The loading and network-error calls it also makes come from the inherited MvpView.
 */
package com.lormenix.superfan.rx.ui.main;

import com.lormenix.superfan.model.rest.response.notice.NoticeResult;
import com.lormenix.superfan.model.rest.response.user.BannerCoupon;
import com.lormenix.superfan.model.rest.response.user.FreeInviteCoupons;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.rx.rxbase.MvpView;

public interface MainMvpView extends MvpView {

    void success(UserResult userResult);

    void noticeSuccess(NoticeResult noticeResult, String header);

    void showFreeCouponType(String artistName);

    void showNewUpdatedMediaDialog(int updatedMediaCount);

    void showGetDailyFreeCoin();

    void showInvitationReward(FreeInviteCoupons freeInviteCoupons);

    void showBanner(BannerCoupon bannerCoupon);

    void offBanner();

    void showLuckyLoginPopUp(int couponCount);

    /**
     * Called before the presenter adds the invitation hours to the purchase info, so the result
     * passed in still holds the server's minutes and expire date.
     */
    void plusInvitationRewardHour(UserResult userResult);

    void finishMain();
}
