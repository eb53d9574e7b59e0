/*
 * Loads the signed-in user's liked media or own comments and drives the view through
 * LikeMediaMvpView. attachView must come first: it creates the subscription container, resolves
 * userId from app and subscribes to the event bus; detachView clears all of it. Each request runs
 * on an io thread and reports on the main thread after showing loading. A code of 200 with a
 * non-empty list shows the list, 200 with an empty or null list shows the empty state, and any
 * other code or error becomes networkError. Liking or deleting a comment reloads the comment list
 * on success.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.eventbus.MediaCommentEvent;
import com.lormenix.superfan.rx.data.model.likemedia.LikeMediaResponse;
import com.lormenix.superfan.rx.data.model.my_media_omments.MyMediaCommentResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.collections4.CollectionUtils;

class LikeMediaPresenter extends RxBasePresenter<LikeMediaMvpView> {

    /**
     * Must be set before attachView, which passes it to LoginInterceptor.login.
     */
    GlobalClass app;

    private CompositeDisposable compositeDisposable;
    private String userId;
    /**
     * Set by loadMyMediaComments and never cleared; setEvent uses it to choose which list to
     * reload when an event arrives.
     */
    private boolean showsComments;

    @Override
    public void attachView(LikeMediaMvpView mvpView) {
        super.attachView(mvpView);
        // A new container on each attach.
        compositeDisposable = new CompositeDisposable();
        userId = LoginInterceptor.login(app);
        setEvent();
    }

    @Override
    public void detachView() {
        // Disposes every pending request and the event subscription, so no callback reaches the
        // detached view.
        compositeDisposable.clear();
        super.detachView();
    }

    void loadMyLikeMedia() {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getMyLikeMedias(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<LikeMediaResponse>() {
                    @Override
                    public void onNext(LikeMediaResponse likeMediaResponse) {
                        if (likeMediaResponse.getCode() == 200) {
                            // isNotEmpty is also false for a null list, so a missing result shows
                            // the empty state.
                            if (CollectionUtils.isNotEmpty(likeMediaResponse.getResult()))
                                getMvpView().showMyLikeMedias(likeMediaResponse.getResult());
                            else
                                getMvpView().showEmptyLikeMedias();
                        } else {
                            getMvpView().networkError(likeMediaResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError ends the stream without onComplete, so loading has to be hidden
                        // here too.
                        getMvpView().hideLoading();
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Loading stays visible through onNext and is hidden only when the stream
                        // completes.
                        getMvpView().hideLoading();
                    }
                }));
    }

    void loadMyMediaComments() {
        // Marks comment mode before loading, so later bus events reload this list.
        showsComments = true;
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getMyMediaComments(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MyMediaCommentResponse>() {
                    @Override
                    public void onNext(MyMediaCommentResponse myMediaCommentResponse) {
                        if (myMediaCommentResponse.getCode() == 200) {
                            if (CollectionUtils.isNotEmpty(myMediaCommentResponse.getResult()))
                                getMvpView().showMyComments(myMediaCommentResponse.getResult());
                            else
                                getMvpView().showEmptyComments();
                        } else {
                            getMvpView().networkError(myMediaCommentResponse.getMessage());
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

    public void likeComment(int mediaId, int commentId, boolean like) {
        getMvpView().showLoading();

        compositeDisposable.add(RxDataManager.getInstance()
                .likeComment(userId, mediaId, commentId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(careerRegisterResponse -> {
                    getMvpView().hideLoading();

                    if (careerRegisterResponse.getCode() == 200) {
                        // Success reloads the whole comment list, which shows loading again just
                        // after it was hidden above.
                        loadMyMediaComments();

                    } else {
                        getMvpView().networkError(careerRegisterResponse.getMessage());
                    }
                }, throwable -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(throwable.getMessage());
                }));

    }

    public void deleteComment(int mediaId, int commentId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .deleteComment(userId, mediaId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(careerRegisterResponse -> {
                    getMvpView().hideLoading();

                    if (careerRegisterResponse.getCode() == 200) {
                        // Shows the toast first, then a fresh comment list replaces the one that
                        // held the deleted row.
                        getMvpView().deleteSuccess();
                        loadMyMediaComments();

                    } else {
                        getMvpView().networkError(careerRegisterResponse.getMessage());
                    }
                }, throwable -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(throwable.getMessage());
                }));
    }

    private void setEvent() {

        // Lives in the same container, so detachView also stops these reloads.
        compositeDisposable.add(RxEventBus.getInstance().getEvents().subscribe(o -> {

            // Either event type reloads the list the screen shows: liked media or my comments.
            if (o instanceof MediaRefreshEvent || o instanceof MediaCommentEvent) {
                // showsComments picks the list: until comments have been loaded it is false, so
                // liked media is reloaded.
                if (showsComments) loadMyMediaComments();
                else loadMyLikeMedia();
            }
        }));
    }
}
