/*
 * Drives the my-tab screen. On attach it builds the auth header once, subscribes to the shared
 * event bus, and then loads user and coupon data on request through RxDataManager, delivering
 * results to the attached view on the main thread. Every network call and bus subscription goes
 * into one CompositeDisposable that detachView clears. A successful coupon registration reloads
 * coupons and user data and posts a purchase-refresh event, and refresh events arriving from the
 * bus in turn reload user data. The view must be attached before any load method runs, since the
 * header, the disposable container and the view are all set there.
 */
package com.lormenix.superfan.rx.ui.mytab;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.AdditionalUserInfoEvent;
import com.lormenix.superfan.model.eventbus.LeagueRewardEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.model.eventbus.ProfileRefreshEvent;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfoResponse;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCoupon;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCouponBody;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.rxuser.UserResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.collections4.CollectionUtils;

class MyTabPresenter extends RxBasePresenter<MyTabMvpView> {

    /**
     * Filled in by MyTabPresenter_.init_. attachView reads app to build the header and
     * registerCoupon reads pref, so neither may be null by then.
     */
    GlobalClass app;
    PreferenceUtil_ pref;
    /**
     * Recreated on each attach. It holds every request and bus subscription so that detachView can
     * drop them together.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * The auth header is computed once per attach and every later request reuses it, so a login
     * change only takes effect after the view is attached again.
     */
    private String header;

    @Override
    public void attachView(MyTabMvpView mvpView) {
        super.attachView(mvpView);
        // Must come before setEvent and setAdditionalUserInfo, because both add their
        // subscriptions to this container.
        this.compositeDisposable = new CompositeDisposable();
        header = LoginInterceptor.login(app);
        setEvent();
        setAdditionalUserInfo();
    }

    /**
     * Fetches the user on an io thread and shows the result on the main thread. Loading is hidden
     * only by onComplete or onError, so a non-200 reply still clears the spinner after
     * networkError.
     */
    void loadUserData() {
        getMvpView().showLoading();
        compositeDisposable.add(
                RxDataManager
                        .getInstance()
                        .getUser(header)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<UserResponse>() {
                            @Override
                            public void onNext(@NonNull UserResponse userResponse) {
                                if (userResponse.getCode() == 200 && userResponse.getResult() != null) {
                                    // When a free invite coupon is present, a purchase with fewer
                                    // than one day left is marked -1 before display. For example,
                                    // leftDays 0 becomes -1 and leftDays 3 stays 3; with no invite
                                    // coupons, 0 is shown as is.
                                    if(userResponse.getResult().getPurchaseInfo() != null
                                            && CollectionUtils.isNotEmpty(userResponse.getResult().getFreeInviteCoupons())
                                            && userResponse.getResult().getPurchaseInfo().getLeftDays() < 1) {
                                            userResponse.getResult().getPurchaseInfo().setLeftDays(-1);
                                    }
                                    getMvpView().showUserInfo(userResponse.getResult());
                                    // Package coupons are passed to the view only when the list is
                                    // non-null and non-empty; otherwise showPackageCoupons is not
                                    // called.
                                    if (userResponse.getResult().getUserPurchasedCoupons() != null
                                            && userResponse.getResult().getUserPurchasedCoupons().size() > 0) {
                                        getMvpView().showPackageCoupons(userResponse.getResult().getUserPurchasedCoupons());
                                    }
                                    // Whether the post-purchase view appears depends on a
                                    // persisted flag, not on this response.
                                    if(pref.showAfterPurchaseView().get()) {
                                        getMvpView().showAfterPurchaseView();
                                    }
                                } else {
                                    getMvpView().networkError(userResponse.getMessage());
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                getMvpView().hideLoading();
                                getMvpView().networkError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                getMvpView().hideLoading();
                            }
                        })
        );
    }

    /**
     * A 200 reply with an empty list shows the empty state. A null result is treated like a
     * non-200 code and goes to networkError.
     */
    void loadCouponInfo() {
        getMvpView().showLoading();
        compositeDisposable.add(
                RxDataManager
                        .getInstance()
                        .getCouponInfo(header)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<CouponInfoResponse>() {
                            @Override
                            public void onNext(@NonNull CouponInfoResponse couponInfoResponse) {
                                if (couponInfoResponse.getCode() == 200 && couponInfoResponse.getResult() != null) {
                                    if(couponInfoResponse.getResult().size() > 0) {
                                        getMvpView().showCouponInfo(couponInfoResponse.getResult());
                                    } else {
                                        getMvpView().showNoCouponView();
                                    }
                                } else {
                                    getMvpView().networkError(couponInfoResponse.getMessage());
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                getMvpView().hideLoading();
                                getMvpView().networkError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                getMvpView().hideLoading();
                            }
                        })
        );
    }

    /**
     * Only spaces are stripped, so "AB 12 CD" is sent as "AB12CD" while tabs and other whitespace
     * stay. A null couponId throws at contains before any request is made.
     */
    void registerCoupon(final String couponId) {

        RegisterCouponBody body = new RegisterCouponBody();
        String s = couponId;
        if (couponId.contains(" ")) {
            s = couponId.replaceAll(" ", "");
        }

        // The user id comes from stored preferences, not from the fetched user.
        body.setUserId(pref.userId().get())
                .setId(s);

        getMvpView().showLoading();
        compositeDisposable.add(
                RxDataManager
                        .getInstance()
                        .registerCoupon(header, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<RegisterCoupon>() {
                            @Override
                            public void onNext(@NonNull RegisterCoupon couponResponse) {
                                // On success both the coupon list and the user data are reloaded
                                // and a purchase-refresh event is posted for other subscribers.
                                // Code 2000 shows the already-invited dialog with the server
                                // message, and any other code goes to networkError.
                                if (couponResponse.getCode() == 200) {
                                    getMvpView().registerCouponSuccess();
                                    loadCouponInfo();
                                    loadUserData();
                                    postEvent();

                                } else if(couponResponse.getCode() == 2000){
                                    getMvpView().showAlreadyInvitedDialog(couponResponse.getMessage());

                                } else {
                                    getMvpView().networkError(couponResponse.getMessage());
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                getMvpView().hideLoading();
                                getMvpView().networkError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                getMvpView().hideLoading();
                            }
                        })
        );
    }

    private void loadPurchaseComplete() {
    }

    private void postEvent() {
        RxEventBus.getInstance().post(new PurchaseRefreshEvent());
    }

    /**
     * Reloads user data for a playlist refresh only when isRefreshAll is true, and for any
     * purchase, profile or league-reward event. All other events are ignored.
     */
    private void setEvent() {
        compositeDisposable.add(
                RxEventBus.getInstance()
                        .getEvents()
                        .subscribe(o -> {
                            if ((o instanceof PlaylistRefreshEvent && ((PlaylistRefreshEvent) o).isRefreshAll())
                                    || o instanceof PurchaseRefreshEvent || o instanceof ProfileRefreshEvent
                                    || o instanceof LeagueRewardEvent) {
                                loadUserData();
                            }
                        })
        );
    }

    /**
     * A second, separate subscription to the same bus. It forwards the URL of each
     * AdditionalUserInfoEvent to the view so the in-app purchase can complete.
     */
    private void setAdditionalUserInfo() {
        compositeDisposable.add(
                RxEventBus.getInstance()
                        .getEvents()
                        .subscribe(o -> {
                            if (o instanceof AdditionalUserInfoEvent) {
                                AdditionalUserInfoEvent event = (AdditionalUserInfoEvent)o;
                                getMvpView().completeInappPurchase(event.getUrl());
                            }
                        })
        );
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes every pending request and bus subscription, so no callback reaches the
        // view after detach; attachView creates a fresh container anyway.
        compositeDisposable.clear();
    }
}
