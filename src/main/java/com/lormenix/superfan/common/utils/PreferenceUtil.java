/*
 * Declares the app's persisted settings for AndroidAnnotations, which generates an implementation
 * with one accessor per method. Each accessor is read or written through calls such as getOr, put
 * and remove, as the interceptors do through GlobalClass.getPref(). The method name serves as the
 * stored key, so renaming a method leaves its saved value behind. Each Default annotation gives
 * the value a get returns while the key is unset. A stored value equal to that default therefore
 * looks the same as no value.
 */
package com.lormenix.superfan.common.utils;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultFloat;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * UNIQUE scope keeps every entry in one preferences file named after this interface, shared across
 * all screens. LoginInterceptor's clear() empties all of it at once.
 */
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface PreferenceUtil {
    //    UserInfo
    @DefaultString("")
    String superfanUid();
    /**
     * No default annotation, so an unset login reads false. LoginInterceptor puts false and then
     * clears the file, leaving the key unset, which reads the same.
     */
    boolean login();
    @DefaultBoolean(value = true)
    boolean showWellDone();
    @DefaultBoolean(value = false)
    boolean showWellDoneCompleted();
    @DefaultBoolean(value = false)
    boolean showTutorial();
    @DefaultBoolean(value = false)
    boolean showExplainBm();
    @DefaultBoolean(value = true)
    boolean showWalkThrough();
    @DefaultBoolean(value = false)
    boolean showLuckyLogin();
    @DefaultBoolean(value = false)
    boolean showKoreanGuide();
    @DefaultBoolean(value = false)
    boolean showKoreanWhenQuiz();
    @DefaultBoolean(value = false)
    boolean canUseDictionary();
    @DefaultBoolean(value = false)
    boolean showAfterPurchaseView();
    @DefaultInt(value = 30)
    int textSize();
    @DefaultInt(value = 1)
    int userLevel();
    @DefaultInt(value = 0)
    int mediaCount();
    /**
     * CollectionInterceptor.setCollection writes this id and removes collectionName in the same
     * call, so a name never stays paired with a different id. After removal, get returns "", while
     * getCollection's getOr(null) returns null.
     */
    @DefaultInt(value = 0)
    int collectionId();
    @DefaultString("")
    String collectionName();
    @DefaultInt(value = 0)
    int mediaIdFromDeepLink();
    @DefaultBoolean(value = false)
    boolean fromDeepLink();
    @DefaultString("")
    String socialData();
    @DefaultInt(value = 0)
    int toLevelUpHeartCount();
    /**
     * LoginInterceptor reads this with getOr(null). StringUtils.isEmpty treats null and "" alike,
     * so both an unset and an empty id count as logged out.
     */
    @DefaultString("")
    String userId();
    @DefaultInt(value = 0)
    int userMediaTotalCount();
    @DefaultInt(value = 0)
    int myTotalScriptCount();
    @DefaultInt(value = 0)
    int savedTotalScriptCount();
    @DefaultInt(value = 0)
    int savedTotalScriptTempCount();
    @DefaultString("")
    String nickname();
    @DefaultString("")
    String invitedFriendNickname();
    @DefaultString("")
    String myThumbnail();
    @DefaultString("")
    String email();
    @DefaultBoolean(value = false)
    boolean emailLogin();
    @DefaultString("")
    String myHeartCount();
    @DefaultString("")
    String accessToken();
    @DefaultString("")
    String refreshToken();
    @DefaultString("")
    String soicalId();
    @DefaultBoolean(value = false)
    boolean facebookInfo();
    @DefaultBoolean(value = true)
    boolean showOsWarning();
    @DefaultBoolean(value = false)
    boolean showUpdateView();
    @DefaultBoolean(value = false)
    boolean purchasableUser();
    @DefaultBoolean(value = false)
    boolean fullPopUp();
    @DefaultString("")
    String productKey();
    @DefaultInt(value = 0)
    int badgeCount();
    @DefaultInt(value = 0)
    int totalMediaCount();
    @DefaultInt(value = 2)
    int folderName();
    @DefaultBoolean(value = true)
    boolean needToUpdate();
    @DefaultBoolean(value = false)
    boolean showAppReview();
    @DefaultBoolean(value = false)
    boolean appReviewDone();
    @DefaultBoolean(value = true)
    boolean getPushService();
    @DefaultBoolean(value = true)
    boolean stopWhenComment();
    @DefaultBoolean(value = true)
    boolean soundEffect();
    @DefaultFloat(value = 0f)
    float savePlay();
    @DefaultFloat(value = 0f)
    float videoPlayedTime();
    @DefaultString("")
    String updateLaterSavedTime();
    @DefaultInt(value = 0)
    int beforePlayRank();
    @DefaultInt(value = 1)
    int installedBefore();
    @DefaultBoolean(value=true)
    boolean showGetDailyFreeCoinToday();
    @DefaultString("")
    String subscriptionMode();
    @DefaultInt(value = 0)
    int tempFreeCoinCount();
 
    //쿠폰이벤트
    @DefaultBoolean(value = false)
    boolean showTabletWarning();
    @DefaultString("")
    String bannerThumbnail();
    @DefaultBoolean(value = false)
    boolean hasInvitionCoupon();
    @DefaultString("")
    String invitationCode();
    @DefaultInt(value = 0)
    int splashIvOrder();
    @DefaultBoolean(value = false)
    boolean purchaseInfoNull();
    @DefaultBoolean(value = false)
    boolean purchaseUser();
    @DefaultBoolean(value = false)
    boolean gclid();
    @DefaultBoolean(value = true)
    boolean freeCouponDialog();
    @DefaultBoolean(value = false)
    boolean showSecretPopUp();
    @DefaultBoolean(value = false)
    boolean showSaveGuide();
    @DefaultLong(value = 0L)
    long secretCouponShowDate();
    @DefaultLong(value = 0L)
    long loginDate();
    @DefaultString("")
    String discountCouponName();
    @DefaultBoolean(value = false)
    boolean showDiscountCoupon();
    @DefaultInt(value = 0)
    int freeCouponHour();
    @DefaultInt(value = 0)
    int invitationRewardHour();
}
