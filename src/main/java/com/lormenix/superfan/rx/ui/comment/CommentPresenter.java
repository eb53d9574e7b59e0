/*
 * Runs the comment requests for one screen through RxDataManager. Each request shows loading, runs
 * on the io scheduler, switches to the main thread for results and treats only code 200 as
 * success. attachView must come before any request, since it creates the CompositeDisposable that
 * holds every subscription and reads userId; detachView clears it. Successful like, post, delete
 * and report each reload the list, and post and delete also publish a CommentEvent on RxEventBus.
 */
package com.lormenix.superfan.rx.ui.comment;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.eventbus.CommentEvent;
import com.lormenix.superfan.rx.data.model.media.CommentResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.collections4.CollectionUtils;

class CommentPresenter extends RxBasePresenter<CommentMvpView> {

    /**
     * Filled by CommentPresenter_ at construction and passed to LoginInterceptor.login.
     */
    GlobalClass app;
    private CompositeDisposable compositeDisposable;
    private String userId;

    @Override
    public void attachView(CommentMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
        // The like, post, delete and report requests use this value; loadComments reads it again
        // each time.
        userId = LoginInterceptor.login(app);
    }

    @Override
    public void detachView() {
        // Disposes every pending request so no callback reaches a detached view.
        compositeDisposable.clear();
        super.detachView();
    }

    public void loadComments(int mediaId) {
        getMvpView().showLoading();
        userId = LoginInterceptor.login(app);
        compositeDisposable.add(RxDataManager.getInstance().getMediaComments(userId, mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CommentResponse>() {
                    @Override
                    public void onNext(CommentResponse response) {
                        // Any other code shows the server message instead of touching the list. A
                        // 200 with an empty or null result goes to showEmptyComment, because
                        // CollectionUtils.isNotEmpty is false for both.
                        if (response.getCode() == 200) {
                            if (CollectionUtils.isNotEmpty(response.getResult())) {
                                getMvpView().showMediaComment(response.getResult());
                            } else {
                                getMvpView().showEmptyComment();
                            }
                        } else {
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden here or in onComplete, not in onNext, so the indicator
                        // stays up until the stream ends.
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
        compositeDisposable.add(RxDataManager.getInstance().likeComment(userId, mediaId, commentId, like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Hidden first; loadComments below shows it again until the refreshed list
                    // arrives.
                    getMvpView().hideLoading();
                    if (response.getCode() == 200) {
                        // Reloads so the list reflects the server state after the like.
                        loadComments(mediaId);
                    } else {
                        getMvpView().networkError(response.getMessage());
                    }
                }, error -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(error.getMessage());
                }));
    }

    public void postComment(int mediaId, String comment) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().postComment(userId, mediaId, comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    if (response.getCode() == 200) {
                        loadComments(mediaId);
                        // The reload runs asynchronously, so the toast and the cleared input
                        // appear before the new list.
                        getMvpView().postCommentSuccess();
                        postEvent();
                    } else {
                        getMvpView().networkError(response.getMessage());
                    }
                }, error -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(error.getMessage());
                }));
    }

    public void deleteComment(int mediaId, int commentId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().deleteComment(userId, mediaId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    if (response.getCode() == 200) {
                        loadComments(mediaId);
                        getMvpView().deleteCommentSuccess();
                        // Publishes a CommentEvent on RxEventBus for its subscribers.
                        postEvent();
                    } else {
                        getMvpView().networkError(response.getMessage());
                    }
                }, error -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(error.getMessage());
                }));
    }

    public void reportComment(int mediaId, int commentId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().reportComment(userId, mediaId, commentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    if (response.getCode() == 200) {
                        // Unlike post and delete, a report confirms before starting the reload and
                        // publishes no event.
                        getMvpView().reportCommentSuccess();
                        loadComments(mediaId);
                    } else {
                        getMvpView().networkError(response.getMessage());
                    }
                }, error -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(error.getMessage());
                }));
    }

    private void postEvent() {
        RxEventBus.getInstance().post(new CommentEvent());
    }
}
