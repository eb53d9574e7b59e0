/*
 * Loads the logged-in user's star list and profile thumbnail and hands each result to the attached
 * view. attachView must run before either load, because it resolves the user id through
 * LoginInterceptor and creates the CompositeDisposable that holds the subscriptions. detachView
 * clears those subscriptions so late responses are dropped. Each request runs on the io scheduler
 * and delivers on the Android main thread, and a bad response or a thrown error is reported
 * through networkError.
 */
package com.lormenix.superfan.rx.ui.after_feed;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.mystar.MyStarResponse;
import com.lormenix.superfan.rx.data.model.rxuser.UserResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.collections4.CollectionUtils;

public class AfterFeedPresenter extends RxBasePresenter<AfterFeedMvpView> {

    /**
     * Set by AfterFeedPresenter_ when it is created or rebound, and passed to
     * LoginInterceptor.login.
     */
    GlobalClass app;
    private CompositeDisposable compositeDisposable;

    private String userId;

    @Override
    public void attachView(AfterFeedMvpView mvpView) {
        super.attachView(mvpView);
        userId = LoginInterceptor.login(app);
        // A new container on each attach means a detach followed by a reattach starts with no old
        // subscriptions.
        this.compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes every current request, so none of them delivers later; it needs a prior
        // attachView, or compositeDisposable is still null.
        this.compositeDisposable.clear();

    }

    void loadMyStar() {
        // Fetches on the io scheduler and observes on the main thread, so the view is only touched
        // on the UI thread.
        compositeDisposable.add(RxDataManager.getInstance().getMyStar(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MyStarResponse>() {
                    @Override
                    public void onNext(MyStarResponse myStarResponse) {
                        // Skips delivery if the view detached while the request was in flight.
                        if (isViewAttached()) {
                            // isNotEmpty is false for null or empty, so code 200 with no stars
                            // still goes to networkError with the server message.
                            if (myStarResponse.getCode() == 200 && CollectionUtils.isNotEmpty(myStarResponse.getResult())) {
                                getMvpView().showMyStar(myStarResponse.getResult());
                            } else {
                                getMvpView().networkError(myStarResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().networkError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    void loadMyThumbnail() {
        compositeDisposable.add(RxDataManager.getInstance().getUser(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UserResponse>() {
                    @Override
                    public void onNext(UserResponse userResponse) {
                        if (isViewAttached()) {
                            // A 200 response still counts as a failure when it has no thumbnail.
                            if (userResponse.getCode() == 200 && userResponse.getResult().getThumbnail() != null) {
                                getMvpView().showMyThumbnail(userResponse.getResult().getThumbnail());
                            } else {
                                getMvpView().networkError(userResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
