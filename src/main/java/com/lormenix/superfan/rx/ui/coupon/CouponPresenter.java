/*
 * Presenter for the coupon screen: it fetches the user's coupons and registers a coupon number
 * through RxDataManager, passing results to the attached CouponMvpView. attachView must run first,
 * because it creates the CompositeDisposable and resolves the user id that both requests use.
 * Requests run on the io scheduler and report on the main thread. detachView clears the disposable
 * so pending requests stop calling back, and a successful registration reloads the list and posts
 * a PurchaseRefreshEvent.
 */
package com.lormenix.superfan.rx.ui.coupon;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.model.rest.response.register_coupon.CouponInfoResponse;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCoupon;
import com.lormenix.superfan.model.rest.response.register_coupon.RegisterCouponBody;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.collections4.CollectionUtils;

@EBean
public class CouponPresenter extends RxBasePresenter<CouponMvpView> {

    @App
    GlobalClass app;

    @Pref
    PreferenceUtil_ pref;

    /**
     * Created in attachView; loadCouponInfo and registerCoupon throw a NullPointerException if
     * called before that.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Set from LoginInterceptor.login when the view attaches, and used as the user id argument of
     * both requests.
     */
    private String userId;

    @Override
    public void attachView(CouponMvpView mvpView) {
        super.attachView(mvpView);

        compositeDisposable = new CompositeDisposable();
        userId = LoginInterceptor.login(app);
    }

    void loadCouponInfo() {

        // The indicator is hidden in onComplete or onError, not in onNext.
        getMvpView().showLoading();

        compositeDisposable.add(
                RxDataManager.getInstance()
                        .getCouponInfo(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<CouponInfoResponse>() {
                            @Override
                            public void onNext(CouponInfoResponse couponInfoResponse) {
                                // Only code 200 counts as success; any other code shows the
                                // response message as an error.
                                if (couponInfoResponse.getCode() == 200) {
                                    // isEmpty treats both a null and an empty result as having no
                                    // coupons.
                                    if (CollectionUtils.isEmpty(couponInfoResponse.getResult())) {
                                        getMvpView().showNoCouponView();
                                    } else {
                                        getMvpView().showCoupon(couponInfoResponse.getResult());
                                    }
                                } else {
                                    getMvpView().networkError(couponInfoResponse.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                getMvpView().hideLoading();
                                getMvpView().networkError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                getMvpView().hideLoading();
                            }
                        }));
    }

    void registerCoupon (String couponNumber){

        RegisterCouponBody body = new RegisterCouponBody();

        // Removes every plain space, so "AB 12 CD" becomes "AB12CD"; tabs and other whitespace are
        // kept.
        if (couponNumber.contains(" ")) {
            couponNumber = couponNumber.replaceAll(" ", "");
        }

        // The body's user id comes from the stored preference, while the request is made with the
        // userId resolved in attachView.
        body.setUserId(pref.userId().get())
            .setId(couponNumber);

        getMvpView().showLoading();

        compositeDisposable.add(
                RxDataManager.getInstance()
                        .registerCoupon(userId, body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<RegisterCoupon>() {
                            @Override
                            public void onNext(RegisterCoupon registerCoupon) {

                                // Code 200 lets the view close, requests the list again and
                                // notifies other screens. Code 2000 shows the dialog with the
                                // server message, and any other code is reported as an error.
                                if (registerCoupon.getCode() == 200) {
                                    getMvpView().couponRegisterSuccess();
                                    loadCouponInfo();
                                    postEvent();
                                } else if(registerCoupon.getCode() == 2000){
                                    getMvpView().showAlreadyInvitedDialog(registerCoupon.getMessage());
                                } else {
                                    getMvpView().networkError(registerCoupon.getMessage());
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                getMvpView().hideLoading();
                                getMvpView().networkError(e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                getMvpView().hideLoading();
                            }
                        }));

    }

    private void postEvent() {
        // Posted on the RxEventBus so subscribers to PurchaseRefreshEvent can reload their data.
        RxEventBus.getInstance().post(new PurchaseRefreshEvent());
    }


    @Override
    public void detachView() {
        super.detachView();
        // Disposes any pending requests so their callbacks no longer reach the detached view.
        compositeDisposable.clear();
    }
}
