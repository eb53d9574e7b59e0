/*
 * Sends a media report for a fixed user through RxDataManager. The request runs on the IO
 * scheduler, and the outcome reaches the attached view on the Android main thread. Each request's
 * subscription goes into a shared CompositeDisposable, which detachView clears, so a report still
 * in flight when the view leaves is cancelled.
 */
package com.lormenix.superfan.rx.ui.alertmedia;

import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class RxAlertMediaPresenter extends RxBasePresenter<AlertMediaMvpView> {

    private final String mUserId;
    private final CompositeDisposable mCompositeDisposable;

    public RxAlertMediaPresenter(String userId) {
        mUserId = userId;
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void attachView(AlertMediaMvpView mvpView) {
        super.attachView(mvpView);
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes the pending requests but leaves the container usable, so the same
        // presenter can be attached again and send more reports.
        mCompositeDisposable.clear();
    }

    /**
     * mediaId, reason and text go to the server unchanged. Completion without error calls
     * reportSuccess, and an error's message is shown through networkError.
     */
    public void alertMedia(int mediaId, int reason, String text) {
        mCompositeDisposable.add(
                RxDataManager.getInstance().alertMedia(mUserId, mediaId, reason, text)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> getMvpView().reportSuccess(),
                                e -> getMvpView().networkError(e.getMessage())
                        )
        );
    }

}
