/*
 * Reports in-app purchases and refunds to the server through RxDataManager and relays the outcome.
 * Calls run on the io scheduler and deliver results on the main thread. Each subscription is held
 * in a CompositeDisposable that is created in attachView and cleared in detachView, so requests
 * must start after attachView. A successful response broadcasts refresh events on both the UI bus
 * and RxEventBus, so purchase, media and playlist listeners reload.
 */
package com.lormenix.superfan.rx.ui.inapp;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.model.inapp.InAppInfo;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class InAppPresenter extends RxBasePresenter<InAppMvpView> {

    /**
     * Set by InAppPresenter_ before attachView, which passes it to LoginInterceptor.login.
     */
    GlobalClass app;

    private CompositeDisposable compositeDisposable;
    private String header;

    @Override
    public void attachView(InAppMvpView mvpView) {
        super.attachView(mvpView);

        compositeDisposable = new CompositeDisposable();

        header = LoginInterceptor.login(app);
    }

    @Override
    public void detachView() {

        // Null when detachView runs without an earlier attachView; clear disposes pending calls so
        // no result reaches a detached view.
        if (compositeDisposable != null)
            compositeDisposable.clear();

        super.detachView();
    }

    public void purchaseComplete(InAppInfo inAppInfo) {

        if (inAppInfo != null) {


            compositeDisposable.add(RxDataManager.getInstance().purchaseComplete(inAppInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {

                        // Only code 200 counts as success; otherwise the server's message is
                        // copied into the InAppInfo and handed to the view through purchaseError.
                        if (baseResponse.getCode() == 200) {
                            getMvpView().purchaseComplete(inAppInfo);
                            refreshPurchaseInfo();
                        } else {
                            inAppInfo.setMessage(baseResponse.getMessage());
                            getMvpView().purchaseError(inAppInfo);
                        }

                    }, throwable -> {

                        // Network or parsing failures also end in purchaseError, carrying the
                        // exception's message.
                        inAppInfo.setMessage(throwable.getMessage());
                        getMvpView().purchaseError(inAppInfo);
                    }));
        }
    }

    /**
     * A refund triggers a refresh only on code 200; other codes and errors are dropped, and the
     * view gets no callback either way.
     */
    public void purchaseRefund(InAppInfo inAppInfo){

        if (inAppInfo != null) {


            compositeDisposable.add(RxDataManager.getInstance().purchaseRefund(inAppInfo)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {

                        if (baseResponse.getCode() == 200) {
                            refreshPurchaseInfo();
                        }

                    }, throwable -> {
                    }));
        }
    }

    /**
     * Posts purchase and media events to the UI bus, then the same two plus a refresh-all playlist
     * event to RxEventBus, so listeners on either bus are notified.
     */
    private void refreshPurchaseInfo() {
        BusProvider.getUIBusInstance().post(new PurchaseRefreshEvent());
        BusProvider.getUIBusInstance().post(new MediaRefreshEvent());

        RxEventBus.getInstance().post(new PlaylistRefreshEvent().setRefreshAll(true));
        RxEventBus.getInstance().post(new PurchaseRefreshEvent());
        RxEventBus.getInstance().post(new MediaRefreshEvent());
    }
}
