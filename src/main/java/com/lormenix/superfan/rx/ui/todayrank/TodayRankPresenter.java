/*
 * Loads today's ranking from RxDataManager with a login header built from app. The request runs on
 * the io scheduler and its result is handled on the main thread. The view shows a loading state
 * first, then receives the ranks or an error message, and the loading state is hidden on
 * completion or on failure. attachView must run before loadData because it creates the
 * CompositeDisposable that loadData adds to, and detachView clears it.
 */
package com.lormenix.superfan.rx.ui.todayrank;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class TodayRankPresenter extends RxBasePresenter<TodayRankMvpView> {

    private CompositeDisposable compositeDisposable;

    /**
     * Not set in this class; TodayRankPresenter_ assigns it before loadData builds the login
     * header from it.
     */
    GlobalClass app;

    @Override
    public void attachView(TodayRankMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
    }

    public void loadData() {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getTodayRank(LoginInterceptor.login(app))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<TodayRankResponse>() {
                    @Override
                    public void onNext(TodayRankResponse response) {
                        // A non-200 code is reported as a network error. With code 200 but null
                        // ranks the view is left unchanged, and onComplete still hides the loading
                        // state.
                        if (response.getCode() == 200) {
                            if (response.getResult().getRanks() != null){
                                getMvpView().showTodayRank(response.getResult().getRanks());
                            }
                        } else {
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError, so the loading state must also be
                        // hidden here.
                        getMvpView().hideLoading();
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // On success, hideLoading is called here, after the single response has been
                        // handled.
                        getMvpView().hideLoading();
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        if (compositeDisposable != null) {
            // Disposes any in-flight request so none of its callbacks reach the detached view.
            compositeDisposable.clear();
        }
    }
}
