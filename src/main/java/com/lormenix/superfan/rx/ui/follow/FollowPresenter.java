/*
 * Runs the follow screen's server requests: fields, a field's categories and stars, one category's
 * stars, the user's followed count, and fan or unfan changes. Each request runs on the io
 * scheduler, delivers on the main thread and reports to the attached view. All subscriptions go
 * into one disposable container. attachView must run before any request because it creates that
 * container and the login header, and detachView disposes whatever is still pending.
 */
package com.lormenix.superfan.rx.ui.follow;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.FanRefreshEvent;
import com.lormenix.superfan.model.rest.response.category.Category;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.category.CategoryResult;
import com.lormenix.superfan.rx.data.model.follow.FollowFieldResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

class FollowPresenter extends RxBasePresenter<FollowMvpView> {

    /**
     * Assigned by the subclass and passed to LoginInterceptor when the view attaches.
     */
    GlobalClass app;
    private CompositeDisposable compositeDisposable;
    /**
     * Value from LoginInterceptor.login, sent with every request.
     */
    private String header;

    @Override
    public void attachView(FollowMvpView mvpView) {
        super.attachView(mvpView);
        // A fresh container on each attach, so requests made after a reattach are tracked in it.
        compositeDisposable = new CompositeDisposable();
        header = LoginInterceptor.login(app);
    }

    void getFields() {
        // The spinner is hidden in onError or onComplete, not in onNext.
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .getFields(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FollowFieldResponse>() {
                    @Override
                    public void onNext(FollowFieldResponse response) {
                        // Fields are shown only with code 200 and a non-empty list; otherwise the
                        // server message is shown as an error, so showFields never gets an empty
                        // list.
                        if (response.getCode() == 200 && CollectionUtils.isNotEmpty(response.getResult().getFields())) {
                            getMvpView().showFields(response.getResult().getFields());
                        } else getMvpView().networkError(response.getMessage());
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

    void loadFollowStar(int fieldId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .getNewCategory(header, fieldId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Category>>() {
                    @Override
                    public void onNext(List<Category> categoryList) {
                        // More than one category builds a group row from the list; a single
                        // category hides it. Stars come from the first category, if there is one.
                        if (categoryList.size() > 1)
                            getMvpView().showGroupList(CategoryResult.getCategoryGroupList(categoryList, 0));
                        else getMvpView().hideGroupList();
                        if (!categoryList.isEmpty())
                            getMvpView().showStars(categoryList.get(0).getStars());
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

    /**
     * Used for group taps; it replaces the star grid and leaves the group row untouched.
     */
    void loadCategoryStar(int categoryId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .getCategoryStar(header, categoryId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Category>() {
                    @Override
                    public void onNext(Category category) {
                        getMvpView().showStars(category.getStars());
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

    /**
     * This request completes without a value, so one success handler hides the spinner, reports
     * the direction and posts the refresh event. On failure only the error is shown and fanSuccess
     * is not called, so the follow count stays as it was.
     */
    void becomeFan(boolean on, int creatorId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .fanOrUnFan(on, header, creatorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    getMvpView().hideLoading();
                    getMvpView().fanSuccess(on);
                    // Posts a FanRefreshEvent on the shared RxEventBus after each successful
                    // change.
                    postEvent();
                }, throwable -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(throwable.getMessage());
                }));
    }

    /**
     * Shows no spinner. The count is the number of results returned; for example, five
     * MyStarResult entries give showMyStarCount(5).
     */
    void getMyStarCount() {
        compositeDisposable.add(RxDataManager.getInstance()
                .getMyStarCount(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<MyStarResult>>() {
                    @Override
                    public void onNext(List<MyStarResult> results) {
                        getMvpView().showMyStarCount(results.size());
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    private void postEvent() {
        RxEventBus.getInstance().post(new FanRefreshEvent(true));
    }

    @Override
    public void detachView() {
        super.detachView();
        compositeDisposable.clear();
    }

}
