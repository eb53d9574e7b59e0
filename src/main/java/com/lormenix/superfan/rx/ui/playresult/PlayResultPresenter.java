/*
 * Sends a question answer and a banner fetch through RxDataManager, subscribing on the io
 * scheduler and delivering on the Android main thread, then reports each outcome to the attached
 * PlayResultMvpView. attachView must run before either request, because it creates the
 * CompositeDisposable every request joins and computes the login header playResult sends.
 * detachView clears that container, disposing any request still running. A successful response
 * from either request also posts playlist and media refresh events on RxEventBus, and showRankDiff
 * filters a result's rank for display.
 */
package com.lormenix.superfan.rx.ui.playresult;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.model.rest.request.postquestion.PostQuestionResult;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.info.BannerResponse;
import com.lormenix.superfan.rx.data.model.playresult.PlayResultResponse;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class PlayResultPresenter extends RxBasePresenter<PlayResultMvpView> {
    /**
     * Not assigned here; PlayResultPresenter_.init_ sets it from GlobalClass_.getInstance(), and
     * attachView passes it to LoginInterceptor.login.
     */
    GlobalClass app;

    /**
     * Assigned by PlayResultPresenter_.init_ from the context it is given.
     */
    PreferenceUtil_ pref;

    private CompositeDisposable compositeDisposable;
    private String header;

    @Override
    public void attachView(PlayResultMvpView mvpView) {
        super.attachView(mvpView);
        // A new container on each attach, so the presenter can be attached again after detachView
        // cleared the old one.
        compositeDisposable = new CompositeDisposable();
        // Computed once per attach; a header change after this point is only seen after the next
        // attachView.
        header = LoginInterceptor.login(app);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposes in-flight observers so their callbacks no longer reach the detached view.
        compositeDisposable.clear();
    }

    /**
     * A result is shown only for code 200 with a non-null result. Any other code sends the server
     * message to networkError. Loading is hidden in onComplete, or in onError when the request
     * fails.
     */
    public void playResult(int questionId, int optionId) {
        getMvpView().showLoading();
        compositeDisposable.add(
                RxDataManager.getInstance().playResult(header, questionId, optionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<PlayResultResponse>() {
                    @Override
                    public void onNext(PlayResultResponse response) {
                        if (response.getCode() == 200 && response.getResult() != null) {
                            getMvpView().showPlayResult(response.getResult());
                            // 재생 후 뷰 갱신.
                            postEvent();
                        } else {
                            getMvpView().networkError(response.getMessage());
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
                })
        );
    }

    /**
     * Needs no header. A code 200 with a result passes its banner dialog list to showBanner and
     * posts the same refresh events as playResult; any other code goes to networkError.
     */
    public void getBanner() {
        getMvpView().showLoading();
        compositeDisposable.add(
                RxDataManager.getInstance().getBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BannerResponse>() {
                    @Override
                    public void onNext(BannerResponse response) {
                        if (response.getCode() == 200 && response.getResult() != null) {
                            getMvpView().showBanner(response.getResult().getBannerDialogList());
                            // 재생 후 뷰 갱신.
                            postEvent();
                        } else {
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                })
        );
    }

    /**
     * Returns the result's rank only when its rankDiff is nonzero, otherwise null; for example
     * rankDiff 2 or -1 yields the rank object, while rankDiff 0 yields null. getRank() must not be
     * null, or reading rankDiff throws NullPointerException.
     */
    public TodayRankResult showRankDiff(PostQuestionResult postQuestionResult) {
        TodayRankResult todayRankResult = null;
        if (postQuestionResult.getRank().getRankDiff() != 0) {
            todayRankResult = postQuestionResult.getRank();
        }
        return todayRankResult;
    }

    private void postEvent() {
        // Both events go out after each successful response: the playlist event with refreshAll
        // set to true, then a media refresh event for other subscribers.
        RxEventBus.getInstance().post(new PlaylistRefreshEvent().setRefreshAll(true));
        RxEventBus.getInstance().post(new MediaRefreshEvent());
    }
}
