/*
 * Presenter that sends one marketing-install request in the background and tells the attached view
 * only when that request fails. attachView must run before marketingInstall, because attachView
 * creates the disposable container the request is added to. detachView clears that container, so a
 * pending request stops reporting to a view that has gone.
 */
package com.lormenix.superfan.rx.ui.marketing;

import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.rxbase.MvpView;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class MarketingPresenter extends RxBasePresenter<MvpView> {

    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(com.lormenix.superfan.rx.rxbase.MvpView mvpView) {
        super.attachView(mvpView);
        // A new container is made on every attach; the previous one was already cleared in
        // detachView.
        compositeDisposable = new CompositeDisposable();
    }

    public void marketingInstall() {
        compositeDisposable.add(RxDataManager.getInstance().marketingInstall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> {},
                        e -> getMvpView().networkError(e.getMessage())
                )
        );
    }

    @Override
    public void detachView() {
        super.detachView();
        // The container is null when detachView runs without an earlier attachView.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
