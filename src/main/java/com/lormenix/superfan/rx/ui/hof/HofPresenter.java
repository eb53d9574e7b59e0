/*
 * Fetches the ranking from RxDataManager on the io scheduler and delivers it on the main thread to
 * the attached HofMvpView. attachView must run before loadHof, because it creates the
 * CompositeDisposable that holds the request. detachView clears that container, so a response
 * still in flight is dropped.
 */
package com.lormenix.superfan.rx.ui.hof;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.hof.HofResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

class HofPresenter extends RxBasePresenter<HofMvpView> {

    GlobalClass app;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(HofMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        compositeDisposable.clear();
    }

    void loadHof() {

        // The spinner is hidden only in onComplete or onError, so after a non-200 response it is
        // removed once the stream completes.
        getMvpView().showLoading();

        compositeDisposable.add(RxDataManager.getInstance().getHof(LoginInterceptor.login(app))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<HofResponse>() {
                    @Override
                    public void onNext(HofResponse hofResponse) {

                        // Only code 200 counts as success; any other code shows the response's
                        // message instead of the list.
                        if (hofResponse.getCode() == 200) {
                            getMvpView().showHofList(hofResponse.getMyList());
                        } else {
                            getMvpView().networkError(hofResponse.getMessage());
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

}
