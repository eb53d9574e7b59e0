/*
 * Sends the folder screen's requests (load, add, rename and delete) through RxDataManager on the
 * io scheduler and handles the replies on the main thread. attachView must come first because it
 * reads the user id through LoginInterceptor and creates the CompositeDisposable that every
 * request joins; detachView clears it. All four requests reply with a ScriptFolderResponse whose
 * result is the list to show. Because of this, each change redraws the whole list through the same
 * handling.
 */
package com.lormenix.superfan.rx.ui.folder;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.folder.ScriptFolderResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.collections4.CollectionUtils;

class FolderPresenter extends RxBasePresenter<FolderMvpView> {

    /**
     * Must be set before attachView, since the login lookup reads it; FolderPresenter_ assigns it
     * on creation.
     */
    GlobalClass app;

    private String userId;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(FolderMvpView mvpView) {
        super.attachView(mvpView);
        userId = LoginInterceptor.login(app);
        // A fresh container per attach; a request made before attachView finds it null.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing disposes in-flight requests, so their callbacks no longer reach the detached
        // view.
        compositeDisposable.clear();
    }

    void loadFolders() {
        // The spinner is hidden in onComplete or onError, not in onNext.
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getScriptFolder(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScriptFolderResponse>() {
                    @Override
                    public void onNext(ScriptFolderResponse response) {

                        // Code 200 with a null or empty result shows the empty state, otherwise
                        // the list; any other code shows the server's message instead.
                        if (response.getCode() == 200) {
                            if (CollectionUtils.isEmpty(response.getResult())) {
                                getMvpView().showEmpty();
                            } else {
                                getMvpView().showScriptFolders(response.getResult());
                            }
                        } else {
                            // The message comes from the response body, and the spinner is still
                            // hidden when the stream completes.
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hideLoading();
                        // A failed stream ends without onComplete, so the spinner is hidden here
                        // as well.
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so the spinner stays up until the reply has been
                        // drawn.
                        getMvpView().hideLoading();
                    }
                }));
    }

    /**
     * The list in the reply replaces what is shown, so a successful add needs no separate load.
     */
    void addFolder(String name) {

        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().addFolder(userId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScriptFolderResponse>() {
                    @Override
                    public void onNext(ScriptFolderResponse response) {

                        // Same reply handling as loadFolders; the adapter diffs this list against
                        // the one shown.
                        if (response.getCode() == 200) {
                            if (CollectionUtils.isEmpty(response.getResult())) {
                                getMvpView().showEmpty();
                            } else {
                                getMvpView().showScriptFolders(response.getResult());
                            }
                        } else {
                            getMvpView().networkError(response.getMessage());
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

    /**
     * Same flow as addFolder, sending the folder id and new name.
     */
    void modifyFolderName(int folderId, String name) {

        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().modifyFolderName(userId, folderId, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScriptFolderResponse>() {
                    @Override
                    public void onNext(ScriptFolderResponse response) {

                        // A rename that keeps the id but changes the name makes the adapter rebind
                        // only that row.
                        if (response.getCode() == 200) {
                            if (CollectionUtils.isEmpty(response.getResult())) {
                                getMvpView().showEmpty();
                            } else {
                                getMvpView().showScriptFolders(response.getResult());
                            }
                        } else {
                            getMvpView().networkError(response.getMessage());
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

    /**
     * Same flow as addFolder; an empty reply after removing the last folder switches to the empty
     * state.
     */
    void deleteFolder(int folderId) {

        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().deleteFolder(userId, folderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScriptFolderResponse>() {
                    @Override
                    public void onNext(ScriptFolderResponse response) {

                        if (response.getCode() == 200) {
                            if (CollectionUtils.isEmpty(response.getResult())) {
                                getMvpView().showEmpty();
                            } else {
                                getMvpView().showScriptFolders(response.getResult());
                            }
                        } else {
                            getMvpView().networkError(response.getMessage());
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
}
