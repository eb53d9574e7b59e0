/*
 * Loads the media feed for the logged-in user and keeps it current through app-wide events.
 * attachView builds the login header once and then subscribes to the event bus; unfan,
 * playlist-refresh and fan-refresh events each lead back to loadMyFeed. An unfan calls the server,
 * and on code 200 it reloads the feed after a short delay and posts a fan-refresh event marked as
 * coming from this presenter. Every subscription, including the event bus one, lives in one
 * CompositeDisposable, which detachView clears.
 */
package com.lormenix.superfan.rx.ui.mediaforyou;

import android.os.Handler;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.FanRefreshEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.eventbus.UnFanEvent;
import com.lormenix.superfan.rx.data.model.media_for_you.MediaForYou;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.collections4.CollectionUtils;

public class MediaForYouPresenter extends RxBasePresenter<MediaForYouMvpView> {

    /**
     * Both fields are package-private so a subclass can set them; app is read by attachView and
     * unFan, so it has to be set before either runs.
     */
    PreferenceUtil_ pref;
    GlobalClass app;
    /**
     * Computed once per attach and reused by every loadMyFeed call, whereas unFan computes a fresh
     * value on each call.
     */
    private String header;

    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(MediaForYouMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
        header = LoginInterceptor.login(app);
        setRxEvent();
    }

    public void loadMyFeed() {
        // Loading stays visible until onComplete or onError hides it; onNext never hides it.
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getMediaForYou(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MediaForYou>() {
                    @Override
                    public void onNext(MediaForYou mediaForYou) {
                        // CollectionUtils.isEmpty is true for a null list and for an empty one, so
                        // a feed with zero stars shows the no-star state instead of an empty feed.
                        if (CollectionUtils.isEmpty(mediaForYou.getStars())) {
                            getMvpView().showNoStar();
                        } else {
                            getMvpView().showMediaForYou(mediaForYou);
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

    private void unFan(int starId) {
        compositeDisposable.add(RxDataManager.getInstance().unFanTest(LoginInterceptor.login(app), starId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (response.getCode() == 200) {
                                // The delayed reload and event post run 500 ms later on the thread
                                // that created this Handler, which is the main thread because of
                                // observeOn above.
                                new Handler().postDelayed(() -> {
                                    loadMyFeed();
                                    postEvent();
                                }, 500);
                            } else {
                                // A non-200 code is reported with the server's own message; the
                                // feed is not reloaded.
                                getMvpView().networkError(response.getMessage());
                            }
                        },
                        error -> getMvpView().networkError(error.getMessage())
                )
        );
    }

    private void setRxEvent() {
        // Added to the same container as the network calls, so detachView also stops event
        // handling until the next attach subscribes again.
        compositeDisposable.add(RxEventBus.getInstance().getEvents().subscribe(event -> {
            if (event instanceof UnFanEvent) {
                unFan(((UnFanEvent) event).getStarId());
            } else if (event instanceof PlaylistRefreshEvent) {
                loadMyFeed();
            } else if (event instanceof FanRefreshEvent) {
                // Skips the event that postEvent sends from this presenter; without this check an
                // unfan would reload the feed a second time.
                if (!((FanRefreshEvent) event).isFromMediaForYou()) {
                    loadMyFeed();
                }
            }
        }));
    }

    private void postEvent() {
        // setFromMediaForYou returns the event itself, so the flagged event can be posted in one
        // chained expression.
        RxEventBus.getInstance().post(new FanRefreshEvent(false).setFromMediaForYou(true));
    }

    @Override
    public void detachView() {
        // Disposes pending feed loads, unfan calls and the event subscription before the base
        // class detaches the view.
        compositeDisposable.clear();
        super.detachView();
    }
}
