/*
 * Drives the main screen. attachView fixes today's date string, gets an auth header from
 * LoginInterceptor and subscribes to the app event bus, which reloads user data on purchase,
 * league reward or refresh-all playlist events. loadUserData fetches the user on an IO thread,
 * copies fields into preferences, derives purchase and dictionary flags, adds invitation hours,
 * starts the banner countdown and opens dialogs on the view. Notice, invitation and lucky-login
 * dialogs are keyed in their own SharedPreferences files and stay hidden once marked shown.
 * attachView must run before any load call, and detachView disposes every subscription.
 */
package com.lormenix.superfan.rx.ui.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.AdditionalUserInfoEvent;
import com.lormenix.superfan.model.eventbus.FinishMainEvent;
import com.lormenix.superfan.model.eventbus.LeagueRewardEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.model.eventbus.UpdatedNewMediaEvent;
import com.lormenix.superfan.model.rest.response.user.FreeCoupon;
import com.lormenix.superfan.model.rest.response.user.FreeInviteCoupons;
import com.lormenix.superfan.model.rest.response.user.PurchaseInfo;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.dordavel.channel.plugin.android.ChannelIO;
import com.dordavel.channel.plugin.android.ChannelPluginSettings;
import com.dordavel.channel.plugin.android.Profile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class RxMainPresenter extends RxBasePresenter<MainMvpView> {

    /**
     * One hour in ms. It is multiplied by the hour count when the expire date is extended.
     */
    private static final long BONUS_HOUR = 3600000;

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String NOTICE_ID_BASE = "notice_id";
    private static final String NOTICE_ID_PREF = "notice_id_pref";
    private static final String INVITATION_FRIEND_NAME = "invitation_friend_name";
    /**
     * Key prefix joined with the inviter's nickname; the stored value is false once that inviter's
     * dialog was shown.
     */
    private static final String INVITATION_REWARD_SHOWN = "do_not_show";
    private static final String LUCKY_LOGIN_EVENT = "lucky_fan_login";

    PreferenceUtil_ pref;

    GlobalClass app;

    private CompositeDisposable compositeDisposable;

    /**
     * Date of the last attachView in yyyy-MM-dd form, appended to notice keys so the same notice
     * can show again on another day; it is not refreshed until the next attach.
     */
    private String today;

    private String header;

    /**
     * Banner end time in epoch ms plus any invitation bonus; it stays 0 until a banner coupon
     * arrives, and startCountDown subtracts the current time from it.
     */
    private long couponLeftTime = 0;

    /**
     * Order matters: the container and header must exist before setEvent subscribes and before any
     * load method uses them.
     */
    @Override
    public void attachView(MainMvpView mvpView) {
        super.attachView(mvpView);
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        today = dateFormat.format(date);
        compositeDisposable = new CompositeDisposable();
        // This header is sent with every data call and is handed to the view along with a notice.
        header = LoginInterceptor.login(app);
        setEvent();
    }

    /**
     * clear disposes the event-bus subscription too, so no reload runs after detach.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (compositeDisposable != null) compositeDisposable.clear();
    }

    /**
     * showLoading here is matched by hideLoading in onError or onComplete.
     */
    public void loadUserData() {
        getMvpView().showLoading();

        // Network work runs on the IO scheduler; every view callback below runs on the main
        // thread.
        compositeDisposable.add(RxDataManager.getInstance().getMainUser(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UserResult>() {
                    @Override
                    public void onNext(UserResult userResult) {
                        setPreferences(userResult);
                        setChannel(userResult, null);
                        showUpdatedMediaCount(userResult.getTotalMediaCount());

                        if(userResult.getFreeCoupon() != null)
                            showFreeCouponType(userResult.getFreeCoupon());

                        // With no purchase info the user is treated as a non-purchaser who may
                        // still use the dictionary, and any free coupon hours are stored.
                        if (userResult.getPurchaseInfo() == null) {
                            pref.purchaseUser().put(false);
                            pref.canUseDictionary().put(true);
                            pref.purchaseInfoNull().put(true);
                            if (userResult.getFreeCoupon() != null) {
                                pref.freeCouponHour().put(userResult.getFreeCoupon().getHour());
                            }
                        } else {
                            PurchaseInfo purchaseInfo = userResult.getPurchaseInfo();

                            pref.purchaseInfoNull().put(false);

                            if (purchaseInfo.isPurchaseUser())
                                pref.purchaseUser().put(true);
                            else
                                pref.purchaseUser().put(false);

                            // For example, 0 one-day free uses left on a non-purchaser stores
                            // false; either condition alone stores true.
                            if ((purchaseInfo.getOnedayFreeUserLeft() > 0) ||
                                    (purchaseInfo.isPurchaseUser()))
                                pref.canUseDictionary().put(true);
                            else
                                pref.canUseDictionary().put(false);

                            // The daily coin dialog needs both freeCoin equal to 1 and the stored
                            // flag set; an unset flag reads as false.
                            if (purchaseInfo.getFreeCoin() == 1 && pref.showGetDailyFreeCoinToday().getOr(false)) {
                                getMvpView().showGetDailyFreeCoin();
                            }
                        }

                        if (CollectionUtils.isNotEmpty(userResult.getFreeInviteCoupons())) {
                            pref.hasInvitionCoupon().put(true);
                            if(userResult.getPurchaseInfo() != null) {
                                // The same object is changed below and then passed to success, so
                                // the view sees the raised minutes and expire date there.
                                getMvpView().plusInvitationRewardHour(userResult);
                                int minutes = userResult.getPurchaseInfo().getMonthlyUserLeftMinutes();
                                // Each coupon counts as 3 hours here, whatever its own hour value;
                                // invitationReward sums the coupons' own hours instead.
                                int hour = userResult.getFreeInviteCoupons().size() * 3;
                                // Two coupons add 6 hours to the left minutes and to the expire
                                // date. Nothing changes when the left minutes are zero or less.
                                if (minutes > 0) {
                                    // For 6 hours, minutes grow by 360 and the expire date by 6
                                    // times BONUS_HOUR, 21,600,000 ms.
                                    minutes += hour * 60;
                                    userResult.getPurchaseInfo().setExpireDate(userResult.getPurchaseInfo().getExpireDate() + (hour * BONUS_HOUR));
                                    userResult.getPurchaseInfo().setMonthlyUserLeftMinutes(minutes);
                                }
                            }
                            // This also stores the summed hours that the banner step below reads,
                            // so it must run first.
                            invitationReward(userResult.getFreeInviteCoupons());
                        } else { //when free get coupon does not come from server
                            // Resetting to 0 keeps an old bonus from being added to the banner end
                            // time.
                            pref.invitationRewardHour().put(0);
                            pref.hasInvitionCoupon().put(false);
                        }

                        if (CollectionUtils.isNotEmpty(userResult.getBannerCoupons())) {
                            // End time in epoch ms, taken from the first banner coupon only. The
                            // stored invitation hours are added to it.
                            couponLeftTime = userResult.getBannerCoupons().get(0).getEndDate().getTime();
                            // For example, 3 stored hours move the end time 10,800,000 ms later.
                            if (pref.invitationRewardHour().get() > 0) {
                                couponLeftTime += pref.invitationRewardHour().get() * BONUS_HOUR;
                            }
                            startCountDown();
                            getMvpView().showBanner(userResult.getBannerCoupons().get(0));
                        } else
                            getMvpView().offBanner();

                        getMvpView().success(userResult);

                        // The dialog is keyed by coupon count, so a count already shown stays
                        // hidden while a new count shows again.
                        if(userResult.getLuckyLoginEventCoupon() != null && userResult.getLuckyLoginEventCoupon().getCount() != 0) {
                            if(getPrefForLuckyDialog(userResult.getLuckyLoginEventCoupon().getCount())) {
                                getMvpView().showLuckyLoginPopUp(userResult.getLuckyLoginEventCoupon().getCount());
                                savePrefForLuckyDialog(userResult.getLuckyLoginEventCoupon().getCount());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so loading is hidden here as well.
                        getMvpView().hideLoading();
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getMvpView().hideLoading();
                    }
                }));
    }

    /**
     * No loading indicator is shown for notices; subscribeOn still moves the request to IO even
     * though it follows observeOn.
     */
    public void getNotice() {
        compositeDisposable.add(RxDataManager.getInstance().getNotice(header)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(noticeResult -> {
                    // A notice shows once per id per day, since the key includes today.
                    if(showNotice(noticeResult.getId())) {
                        getMvpView().noticeSuccess(noticeResult, header);
                        setPref(noticeResult.getId()); //One time per day
                    }
                }, e -> getMvpView().networkError(e.getMessage())));
    }

    /**
     * Only when the call completes is the deep-link flag cleared; on error it stays set.
     */
    public void marketingLogin(int id) {
        compositeDisposable.add(RxDataManager.getInstance().marketingLogin(header, id, header, app.getDeviceId_2())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> pref.fromDeepLink().put(false),
                        e -> getMvpView().networkError(e.getMessage())));
    }

    /**
     * getLevel and getToLevelUpHeartCount are parsed as integers, so a non-numeric value throws
     * here before the rest of onNext runs.
     */
    private void setPreferences(UserResult userResult) {
        pref.nickname().put(userResult.getNickname());
        pref.email().put(userResult.getEmail());
        pref.userId().put(String.valueOf(userResult.getId()));
        // The push and sound flags are stored as the inverse of the server's disallow fields.
        pref.getPushService().put(!userResult.isPushDisallow());
        pref.userLevel().put(Integer.parseInt(userResult.getLevel()));
        pref.purchasableUser().put(userResult.isPurchasableUser());
        pref.myHeartCount().put(userResult.getHeartCount());
        pref.totalMediaCount().put(userResult.getTotalMediaCount());
        pref.soundEffect().put(!userResult.isAudioDisallow());
        pref.invitationCode().put(userResult.getInviteCode());
        pref.toLevelUpHeartCount().put(Integer.valueOf(userResult.getToLevelUpHeartCount()));
        pref.myThumbnail().put(userResult.getThumbnail());
    }

    /**
     * A null or empty name boots the support chat with a full profile from the user; any other
     * name boots it with the member id only. loadUserData passes null, so it takes the profile
     * path.
     */
    public void setChannel(UserResult userResult, String name) {
        ChannelPluginSettings settings = new ChannelPluginSettings("YOUR_CHANNEL_PLUGIN_KEY");
        settings.setMemberId(String.valueOf(userResult.getId()));
        if (StringUtils.isEmpty(name)) {
            ChannelIO.boot(settings, Profile.create()
                    .setName(userResult.getNickname())
                    .setEmail(userResult.getEmail())
                    .setAvatarUrl(userResult.getThumbnail())
                    .setProperty("loginType", userResult.getLoginType())
                    .setProperty("level", userResult.getLevel())
                    .setProperty("heart", userResult.getHeartCount())
            );
        } else
            ChannelIO.boot(settings);
    }

    /**
     * Shows the coupon's course name only while the stored dialog flag is unset or false; this
     * method does not write that flag.
     */
    private void showFreeCouponType(FreeCoupon freeCoupon) {
        if(!pref.freeCouponDialog().getOr(false)) {
            if (isViewAttached()) {
                getMvpView().showFreeCouponType(freeCoupon.getCourseName());
            }
        }
    }

    /**
     * The same refresh is posted on both buses, so listeners on either one scroll the playlist.
     */
    public void scrollToTop(int playlistId) {
        BusProvider.getUIBusInstance().post(
                new PlaylistRefreshEvent()
                        .setPosition(playlistId)
                        .setScrollToTop(true));
        RxEventBus.getInstance().post(
                new PlaylistRefreshEvent()
                        .setPosition(playlistId)
                        .setScrollToTop(true));
    }

    /**
     * Compares against the stored media count, which is not updated here. Stored 50 and total 57
     * give a diff of 7, opening the dialog and posting the event; a stored 0 or a diff of 100 or
     * more shows nothing.
     */
    private void showUpdatedMediaCount(int totalMediaCount) {
        int mediaDiff = totalMediaCount - pref.mediaCount().getOr(0);
        if(mediaDiff > 0) {
            if(pref.mediaCount().getOr(0) > 0 && mediaDiff < 100) {
                getMvpView().showNewUpdatedMediaDialog(mediaDiff);
                RxEventBus.getInstance().post(new UpdatedNewMediaEvent().setMediaCount(mediaDiff));
            }
        }
    }

    /**
     * Shows a dialog for each inviter not yet marked and replaces the stored bonus with the sum of
     * every coupon's hours, shown or not.
     */
    private void invitationReward(List<FreeInviteCoupons> freeInviteCoupons) {
        int hour = 0;
        for (int i = 0; i < freeInviteCoupons.size(); i++) {
            if (showInvitation(freeInviteCoupons.get(i).getNickname())) {
                getMvpView().showInvitationReward(freeInviteCoupons.get(i));
                setInvitationDialogPref(freeInviteCoupons.get(i).getNickname());
            }
            hour += freeInviteCoupons.get(i).getHour();
        }
        pref.invitationRewardHour().put(hour);
    }

    /**
    * Marks the invitation dialog for this nickname as already shown
     */
    private void setInvitationDialogPref(String nickname) {
        SharedPreferences.Editor spref = app.getSharedPreferences(INVITATION_FRIEND_NAME, Context.MODE_PRIVATE).edit();
        spref.putBoolean(INVITATION_REWARD_SHOWN + nickname, false);
        spref.apply();
    }

    /**
     * An inviter with no stored entry reads as true, so the first coupon from them shows.
     */
    private boolean showInvitation(String nickname) {
        SharedPreferences spref = app.getSharedPreferences(INVITATION_FRIEND_NAME, Context.MODE_PRIVATE);
        return spref.getBoolean(INVITATION_REWARD_SHOWN + nickname, true);
    }

    public void startCountDown() {
        // Passes the remaining time in ms, end time minus now.
        app.startCountTimer(couponLeftTime - System.currentTimeMillis());
    }

    public void stopCountDown() {
        app.stopTimer();
    }

    /**
     * The subscription has no observeOn, so handlers run on whatever thread posts the event; a
     * refresh-all playlist event and a purchase or league event each trigger their own reload.
     */
    private void setEvent() {
        compositeDisposable.add(RxEventBus.getInstance().getEvents()
                .subscribe(o -> {
                    if (o instanceof PurchaseRefreshEvent || o instanceof LeagueRewardEvent) {
                        loadUserData();
                    }
                    if(o instanceof PlaylistRefreshEvent && ((PlaylistRefreshEvent) o).isRefreshAll()){
                        loadUserData();
                    }
                    if(o instanceof FinishMainEvent){
                        getMvpView().finishMain();
                    }
                }));
    }

    private void setPref(int id) {
        // For notice id 12 the key is notice_id12 followed by today's date string.
        SharedPreferences.Editor pref = app.getSharedPreferences(NOTICE_ID_PREF, Context.MODE_PRIVATE).edit();
        pref.putBoolean(NOTICE_ID_BASE + id + today, false);
        pref.apply();
    }

    private boolean showNotice(int id) {
        SharedPreferences pref = app.getSharedPreferences(NOTICE_ID_PREF, Context.MODE_PRIVATE);
        return pref.getBoolean(NOTICE_ID_BASE + id + today, true);
    }

    private void savePrefForLuckyDialog(int couponCount) {
        SharedPreferences.Editor pref = app.getSharedPreferences(LUCKY_LOGIN_EVENT, Context.MODE_PRIVATE).edit();
        pref.putBoolean(LUCKY_LOGIN_EVENT + couponCount, false);
        pref.apply();
    }

    /**
     * A coupon count never saved reads as true, so the popup shows for it.
     */
    private boolean getPrefForLuckyDialog(int couponCount) {
        SharedPreferences pref = app.getSharedPreferences(LUCKY_LOGIN_EVENT, Context.MODE_PRIVATE);
        return pref.getBoolean(LUCKY_LOGIN_EVENT + couponCount, true);
    }

    /**
     * setEvent does not act on this event type; only other subscribers of the bus handle it.
     */
    public void postAdditionalInfoEvent(String nickname) {
        RxEventBus.getInstance().post(new AdditionalUserInfoEvent(nickname));
    }
}
