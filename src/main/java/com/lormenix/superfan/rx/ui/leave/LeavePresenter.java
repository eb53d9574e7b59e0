/*
 * Loads the reason list and sends the leave request through RxDataManager. Each call is subscribed
 * on the io scheduler, and its results are observed on the main thread and passed to the attached
 * LeaveMvpView. `attachView` must come first, because it creates the CompositeDisposable and the
 * header from `LoginInterceptor.login(app)` that both requests use. Each subscription is added to
 * that container so `detachView` can clear it. A response counts as success only with code 200;
 * otherwise its message goes to `networkError`.
 */
package com.lormenix.superfan.rx.ui.leave;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.leave.LeaveResponse;
import com.lormenix.superfan.rx.data.model.leave.LeaveSelectionResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

class LeavePresenter extends RxBasePresenter<LeaveMvpView> {
    /**
     * Set by LeavePresenter_ at construction, before `attachView` passes it to the login
     * interceptor.
     */
    GlobalClass app;

    private CompositeDisposable compositeDisposable;
    /**
     * Computed once per attach and sent with both requests.
     */
    private String header;

    @Override
    public void attachView(LeaveMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
        header = LoginInterceptor.login(app);
    }

    void getLeaveSelection() {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .getLeaveSelection(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<LeaveSelectionResponse>() {

                    @Override
                    public void onNext(LeaveSelectionResponse leaveSelectionResponse) {
                        // A code of 200 with a null result is still treated as an error. On
                        // success the view receives `getFilteredResult()` rather than the raw
                        // result.
                        if (leaveSelectionResponse.getCode() == 200 && leaveSelectionResponse.getResult() != null) {
                            getMvpView().showLeaveSelection(leaveSelectionResponse.getFilteredResult());
                        } else {
                            getMvpView().networkError(leaveSelectionResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // `onComplete` does not follow `onError`, so loading is hidden here too.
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
     * `leaveId` is the chosen reason id and `where` is the typed reason, which is null when the
     * field is empty. Both are forwarded unchanged.
     */
    void leave(int leaveId, String where) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .leave(header, leaveId, where)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<LeaveResponse>() {

                    @Override
                    public void onNext(LeaveResponse leaveResponse) {
                        if (leaveResponse.getCode() == 200) {
                            getMvpView().showLeaveResult();
                        } else {
                            // A non-200 response without a message makes no error call.
                            if (leaveResponse.getMessage() != null) {
                                getMvpView().networkError(leaveResponse.getMessage());
                            }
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

    @Override
    public void detachView() {
        super.detachView();
        // The null check covers a detach with no earlier attach. `clear` disposes the pending
        // requests.
        if (compositeDisposable != null) compositeDisposable.clear();
    }
}
