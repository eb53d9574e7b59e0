/*
 * Drives the like and comment bar under a media. likeMedia sends a like or an unlike. On a 200
 * code it reloads the media through loadCommentInfo, so the view gets fresh counts, and it posts a
 * MediaCommentEvent on the shared RxEventBus so other listeners can refresh. attachView must run
 * first, because it creates the CompositeDisposable and builds the request header from app, and
 * both request methods use these and the attached view. All results are observed on the Android
 * main thread.
 */
package com.lormenix.superfan.rx.ui.before_video;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.eventbus.MediaCommentEvent;
import com.lormenix.superfan.rx.data.model.media.MediaResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class MediaCommentPresenter extends RxBasePresenter<MediaCommentMvpView> {

    /**
     * Filled in by the MediaCommentPresenter_ subclass. attachView passes it to
     * LoginInterceptor.login, so it must be set before the view attaches.
     */
    GlobalClass app;

    private CompositeDisposable compositeDisposable;
    private String header;

    @Override
    public void attachView(MediaCommentMvpView mvpView) {
        super.attachView(mvpView);
        // A new container is made on each attach, while detachView only clears the old one, so
        // subscriptions from an earlier attach are not carried over.
        compositeDisposable = new CompositeDisposable();
        // The header is built once per attach and reused by both request methods until the next
        // attach.
        header = LoginInterceptor.login(app);
    }

    @Override
    public void detachView() {
        super.detachView();
        compositeDisposable.clear();
    }

    /**
     * like is the wanted state, not a toggle: true asks to like and false to unlike. showLoading
     * is matched by hideLoading on both the response path and the error path.
     */
    public void likeMedia(int mediaId, boolean like) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().likeMedia(header, mediaId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                            getMvpView().hideLoading();
                            // A response can arrive without an error and still carry a failure
                            // code. Only 200 counts as success; any other code shows the server's
                            // message.
                            if (baseResponse.getCode() == 200) {
                                // Reloading fetches the whole media again and pushes its
                                // MediaComment to the view, so the counts and the liked state come
                                // from the server rather than from the tap.
                                loadCommentInfo(mediaId);
                                RxEventBus.getInstance().post(new MediaCommentEvent());
                            } else {
                                getMvpView().networkError(baseResponse.getMessage());
                            }
                        },
                        throwable -> {
                            getMvpView().hideLoading();
                            getMvpView().networkError(throwable.getMessage());
                        }));
    }

    /**
     * Fetches the media and shows only its MediaComment part. hideLoading runs in onComplete or
     * onError; a non-200 response in onNext shows the message and leaves hiding the loading state
     * to onComplete.
     */
    public void loadCommentInfo(int mediaId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getMedia(header, mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MediaResponse>() {
                                   @Override
                                   public void onNext(MediaResponse mediaResponse) {
                                       if (mediaResponse.getCode() == 200) {
                                           getMvpView().showCommentInfo(mediaResponse.getResult().getMediaComment());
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
}
