/*
 * Fetches the my-page summary and one day's learning record for MyPageMvpView through
 * RxDataManager, running each request on the io scheduler and delivering results on the Android
 * main thread. attachView must come first: it creates the CompositeDisposable that every request
 * is added to, and it computes the header sent with each call from LoginInterceptor.login(app), so
 * app has to be set before then. A response with code 200 goes to the matching show method, while
 * any other code or a stream error goes to networkError. The loading indicator shown at the start
 * of a request is hidden in onComplete or onError, and detachView clears the container, disposing
 * any request still in flight.
 */
package com.lormenix.superfan.rx.ui.fandung;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.mypage.MyLearningResponse;
import com.lormenix.superfan.rx.data.model.mypage.MyPageResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.collections4.CollectionUtils;

class MyPagePresenter extends RxBasePresenter<MyPageMvpView> {
    /**
     * Application object used only to build the request header in attachView; something outside
     * this class must assign it before attachView runs.
     */
    GlobalClass app;
    /**
     * Header sent with every request. It is computed once per attach, so a login change after
     * attaching takes effect only at the next attachView.
     */
    private String header;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(MyPageMvpView mvpView) {
        super.attachView(mvpView);
        // A new container is made on each attach because detachView only clears the old one.
        compositeDisposable = new CompositeDisposable();
        header = LoginInterceptor.login(app);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    /**
     * Requires attachView first, because showLoading is called without an attachment check and
     * compositeDisposable is null until then.
     */
    void loadMyPage() {
        getMvpView().showLoading();
        compositeDisposable.add(
                RxDataManager.getInstance().getMyPage(header)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<MyPageResponse>() {
                            @Override
                            public void onNext(MyPageResponse response) {
                                // Only code 200 counts as success. For any other code the response
                                // message is shown as an error, and hiding the loader is left to
                                // onComplete.
                                if (response.getCode() == 200) {
                                    // The view may have detached while the request was running, so
                                    // every callback checks before touching it.
                                    if (isViewAttached()) {
                                        getMvpView().showMyPage(response.getResult());
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        getMvpView().networkError(response.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // After onError the stream does not complete, so the loader has to
                                // be hidden here as well as in onComplete.
                                if (isViewAttached()) {
                                    getMvpView().networkError(e.getMessage());
                                    getMvpView().hideLoading();
                                }
                            }

                            @Override
                            public void onComplete() {
                                // Normal completion and errors both hide the loading indicator.
                                if (isViewAttached()) {
                                    getMvpView().hideLoading();
                                }
                            }
                        })
        );
    }


    /**
     * Same flow as loadMyPage for a single day, identified by the three strings that are passed
     * unchanged to getMyLearning.
     */
    void loadMyLearning(String year, String month, String day) {
        getMvpView().showLoading();

        compositeDisposable.add(
                RxDataManager.getInstance().getMyLearning(header, year, month, day)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<MyLearningResponse>() {
                            @Override
                            public void onNext(MyLearningResponse response) {
                                if (response.getCode() == 200) {
                                    if (isViewAttached()) {
                                        // A 200 response with a null or empty media list goes to
                                        // showEmptyMedia, which still receives the day's rank;
                                        // CollectionUtils.isNotEmpty treats null as empty.
                                        if (CollectionUtils.isNotEmpty(response.getResult().getMedias())) {
                                            getMvpView().showLearningMedia(response.getResult().getMedias(),response.getResult().getRank());
                                        } else {
                                            getMvpView().showEmptyMedia(response.getResult().getRank());
                                        }
                                    }
                                } else {
                                    if (isViewAttached()) {
                                        getMvpView().networkError(response.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (isViewAttached()) {
                                    getMvpView().networkError(e.getMessage());
                                    getMvpView().hideLoading();
                                }
                            }

                            @Override
                            public void onComplete() {
                                if (isViewAttached()) {
                                    getMvpView().hideLoading();
                                }
                            }
                        })
        );
    }
}
