/*
 * Presenter for a star screen: it fetches one star on an io thread and renders it on the main
 * thread, and it toggles fan status and then broadcasts a FanRefreshEvent. attachView must run
 * before loadStar or becomeFan, because it sets the request header and the CompositeDisposable
 * that every subscription is added to. A FanRefreshEvent or MediaRefreshEvent from RxEventBus
 * reloads the star last passed to loadStar.
 */
package com.lormenix.superfan.rx.ui.star;

import android.os.Handler;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.FanRefreshEvent;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;

@EBean
public class RxStarPresenter extends RxBasePresenter<StarMvpView> {

    @App
    protected GlobalClass app;

    private String header;
    /**
     * Last id passed to loadStar, reused when a refresh event triggers a reload; it stays 0 until
     * the first load.
     */
    private int mStarId;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(StarMvpView mvpView) {
        super.attachView(mvpView);
        // Value from LoginInterceptor.login, sent as the header with every data request made here.
        header = LoginInterceptor.login(app);
        compositeDisposable = new CompositeDisposable();
        setEvent();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing disposes pending requests and the event subscription; a later attachView builds
        // a fresh composite.
        compositeDisposable.clear();
    }

    public void loadStar(int starId) {
        mStarId = starId;
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getStar(header, starId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Loading stays visible here; it is hidden on completion or on error.
                    getMvpView().showStar(response);

                    // Related stars are passed only when the list is non-empty; otherwise
                    // showRelatedStar is not called at all.
                    if (CollectionUtils.isNotEmpty(response.getRelatedStars())) {
                        getMvpView().showRelatedStar(response.getRelatedStars());
                    }
                }, error -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(error.getMessage());
                }, () -> getMvpView().hideLoading()));
    }

    public void becomeFan(boolean fan, int songId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().fanOrUnFan(fan, header, songId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> {
                            getMvpView().hideLoading();
                            // The refresh event is posted 500 ms after success on the main-thread
                            // looper, through both BusProvider's UI bus and RxEventBus.
                            new Handler().postDelayed(this::postEvent, 500);
                        },
                        error -> {
                            getMvpView().hideLoading();
                            getMvpView().networkError(error.getMessage());
                        }));
    }

    private void setEvent() {
        compositeDisposable.add(RxEventBus.getInstance().getEvents().subscribe(event -> {
            if (event instanceof FanRefreshEvent || event instanceof MediaRefreshEvent) {
                loadStar(mStarId);
            }
        }));
    }

    private void postEvent() {
        BusProvider.getUIBusInstance().post(new FanRefreshEvent(true));
        RxEventBus.getInstance().post(new FanRefreshEvent(true));
    }

}
