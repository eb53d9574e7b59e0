/*
 * Loads one media for the media screen and reloads it when refresh events arrive. attachView
 * creates the shared CompositeDisposable, builds the request header and subscribes to RxEventBus,
 * so it must run before any other method. loadMedia remembers the media id, and later refresh
 * events reload that same id. Media and script refreshes reload with isFromEvent true, which may
 * open the lucky star or recommendation popup and scroll to the bottom list; fan and comment
 * refreshes reload with false and only redraw. becomeFan and getBanner post a FanRefreshEvent on
 * both buses, and the RxEventBus copy matches the fan case in setEvent.
 */
package com.lormenix.superfan.rx.ui.before_video;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.FanRefreshEvent;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.model.eventbus.ScriptsRefreshEvent;
import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.model.rest.response.media.RecommendMedias;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.eventbus.CommentEvent;
import com.lormenix.superfan.rx.data.model.info.BannerResponse;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.data.model.media.MediaResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RxMediaPresenter extends RxBasePresenter<MediaMvpView> {

    /**
     * Filled in by RxMediaPresenter_ and used in attachView to build the login header.
     */
    GlobalClass app;
    private CompositeDisposable mCompositeDisposable;
    private String header;
    /**
     * Id of the last media passed to loadMedia; event-driven reloads reuse it. It stays 0 until
     * loadMedia runs.
     */
    private int mMediaId;
    /**
     * Set after each successful load and read on the next event-driven load, so it describes the
     * previous response, not the current one. It is false until a load succeeds.
     */
    private boolean showRecommendPopup;

    @Override
    public void attachView(MediaMvpView mvpView) {
        super.attachView(mvpView);
        mCompositeDisposable = new CompositeDisposable();
        header = LoginInterceptor.login(app);

        // The subscription is made after the container exists, so it is cleared together with the
        // request subscriptions on detach.
        setEvent();
    }

    @Override
    public void detachView() {
        // Clearing also ends the RxEventBus subscription, so events that arrive after detach no
        // longer trigger reloads.
        mCompositeDisposable.clear();
        super.detachView();
    }

    /**
     * isFromEvent true allows the popups and the scroll, which run only on a 200 response and
     * after showMedia. Each call adds a new subscription, and earlier loads still in flight are
     * not cancelled.
     */
    public void loadMedia(int mediaId, boolean isFromEvent) {
        mMediaId = mediaId;
        getMvpView().showLoading();

        // The order of observeOn and subscribeOn does not change the result: the request still
        // runs on IO, and the callbacks still arrive on the main thread.
        mCompositeDisposable.add(RxDataManager.getInstance().getMedia(header, mediaId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<MediaResponse>() {
                                   @Override
                                   public void onNext(MediaResponse mediaResponse) {
                                       if (mediaResponse.getCode() == 200) {
                                           getMvpView().showMedia(mediaResponse.getResult());

                                           if (isFromEvent) {

                                               MediaModel mediaModel = mediaResponse.getResult();
                                               // The lucky star popup takes priority: when
                                               // isLuckyStar is true, the recommendation check
                                               // below fails on its last term.
                                               if (mediaModel.isLuckyStar()) {
                                                   getMvpView().showLuckyStarPopUp();
                                               }

                                               // All four must hold: purchase info is present, the
                                               // previously loaded media was not yet played, the
                                               // bottom list is not empty and the media is not a
                                               // lucky star. For example, after a first load with
                                               // isPlay false, a MediaRefreshEvent reload of a
                                               // non-lucky media with two bottom medias and
                                               // purchase info shows the popup.
                                               if (mediaModel.getPurchaseInfo() != null && showRecommendPopup && CollectionUtils.isNotEmpty(mediaModel.getBottomMedias()) &&
                                                       !mediaModel.isLuckyStar()) {
                                                   setRecommendMedia(mediaResponse.getResult(), mediaResponse.getResult().getBottomMedias(),
                                                           mediaResponse.getResult().getPurchaseInfo().isPurchaseUser());

                                               }
                                               // The scroll happens for any non-empty bottom list,
                                               // whether or not a popup opened.
                                               if (CollectionUtils.isNotEmpty(mediaModel.getBottomMedias())) {
                                                   getMvpView().scrollToBottomMedia();
                                               }
                                           }

                                           // the recommend popup is only offered after a media that has not been played yet
                                           showRecommendPopup = !mediaResponse.getResult().isPlay();
                                       } else {
                                           getMvpView().networkError(mediaResponse.getMessage());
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
                               }
                )
        );
    }

    /**
     * fan is the wanted state and goes to fanOrUnFan unchanged, together with fanId. Success
     * carries no data; the FanRefreshEvent from postEvent is what makes the screen reload.
     */
    public void becomeFan(boolean fan, int fanId) {
        if (getMvpView() != null) {
            getMvpView().showLoading();
        }
        mCompositeDisposable.add(RxDataManager.getInstance().fanOrUnFan(fan, header, fanId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> {
                            if (getMvpView() != null) {
                                getMvpView().hideLoading();
                            }
                            postEvent();
                        },
                        throwable -> {
                            if (getMvpView() != null) {
                                getMvpView().hideLoading();
                            }
                            getMvpView().networkError(throwable.getMessage());
                        })
        );
    }

    /**
     * Banners are fetched without the login header. Only a 200 code with a non-null result is
     * shown, and it also posts a FanRefreshEvent; any other response shows the server's message.
     */
    public void getBanner() {
        mCompositeDisposable.add(RxDataManager.getInstance().getBanner()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<BannerResponse>() {
                    @Override
                    public void onNext(BannerResponse response) {
                        if (response.getCode() == 200 && response.getResult() != null) {
                            getMvpView().showRealClassBanner(response.getResult().getBannerRecommendList());
                            postEvent();
                        } else {
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    /**
     * Builds the MediaStar the recommendation popup needs from the media's star fields, the bottom
     * media list and the purchase status.
     */
    private void setRecommendMedia(MediaModel mediaModel, List<RecommendMedias> recommendMedias, boolean purchaseUser) {
        MediaStar mediaStar =
                new MediaStar()
                        .setStarId(mediaModel.getStarId())
                        .setStarNickname(mediaModel.getStarNickname())
                        .setStarThumbnail(mediaModel.getStarThumbnail8() != null ?
                                mediaModel.getStarThumbnail8() : mediaModel.getStarThumbnail())
                        .setFieldId(mediaModel.getFieldId())
                        .setFan(mediaModel.isFan())
                        .setStarName(mediaModel.getStarName())
                        .setPurchaseUser(purchaseUser)
                        .setRecommendMedias(recommendMedias);

        getMvpView().showRecommendMedia(mediaStar);
    }

    /**
     * Listens on RxEventBus for events of every type and acts on four of them; all others are
     * ignored. The two groups differ only in the isFromEvent flag they pass.
     */
    private void setEvent() {
        mCompositeDisposable.add(RxEventBus.getInstance().getEvents()
                .subscribe(o -> {
                    // Media and script refreshes reload with isFromEvent true, which allows the
                    // popups and the scroll.
                    if (o instanceof MediaRefreshEvent || o instanceof ScriptsRefreshEvent) {
                        loadMedia(mMediaId, true);
                    }

                    // Fan and comment refreshes only redraw the media. The FanRefreshEvent this
                    // presenter posts itself ends up here.
                    if (o instanceof FanRefreshEvent || o instanceof CommentEvent) {
                        loadMedia(mMediaId, false);
                    }

                })
        );
    }

    /**
     * Posts the same event to both the UI bus from BusProvider and RxEventBus, so listeners on
     * either bus refresh.
     */
    private void postEvent() {
        BusProvider.getUIBusInstance().post(new FanRefreshEvent(true));
        RxEventBus.getInstance().post(new FanRefreshEvent(true));
    }
}
