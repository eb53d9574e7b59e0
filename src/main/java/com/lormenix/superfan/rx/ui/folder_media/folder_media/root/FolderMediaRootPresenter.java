/*
 * Handles this screen's bus events and server calls. attachView reads the user id and subscribes
 * to the event bus. An AddScriptEvent with selecting false loads the user's scripts for a media
 * and passes them to addChildScript. A FolderMediaOrderEvent sends the new id order for the folder
 * given to setFolderId, and a DeleteMyMediaEvent deletes the media and reports its position on
 * success. Each request runs on the io scheduler, delivers on the main thread, shows loading first
 * and hides it on completion or error, and is held in one CompositeDisposable that detachView
 * clears.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.box.RxUserScriptBox;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxV2Response;
import com.lormenix.superfan.rx.data.model.folder.FolderMediaResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

class FolderMediaRootPresenter extends RxBasePresenter<FolderMediaRootMvpView> {

    /**
     * Used by attachView to read the logged-in user id.
     */
    GlobalClass app;

    /**
     * Recreated on each attach; it holds the bus subscription and every request, so detachView
     * cancels them all together.
     */
    private CompositeDisposable compositeDisposable;

    private String userId;
    /**
     * The folder whose order modifyFolderMediaOrder updates. setFolderId must be called before an
     * order event arrives, or 0 is sent.
     */
    private int folderId;

    @Override
    public void attachView(FolderMediaRootMvpView mvpView) {
        super.attachView(mvpView);
        userId = LoginInterceptor.login(app);
        compositeDisposable = new CompositeDisposable();
        // Other event types are ignored. The three checks are separate ifs, so each object is
        // tested against all of them.
        compositeDisposable.add(RxEventBus.getInstance().getEvents()
                .subscribe(object -> {
                    if (object instanceof AddScriptEvent) {
                        AddScriptEvent event = (AddScriptEvent) object;
                        // Events with selecting set are skipped here.
                        if (!event.isSelecting()) {
                            loadMediaScript(event.getMediaId(), event.getParentPosition());
                        }
                    }
                    if (object instanceof FolderMediaOrderEvent) {
                        FolderMediaOrderEvent event = (FolderMediaOrderEvent) object;
                        modifyFolderMediaOrder(event.getMediaIds());
                    }
                    if (object instanceof DeleteMyMediaEvent) {
                        DeleteMyMediaEvent event = (DeleteMyMediaEvent) object;
                        deleteMyMedia(event.getMediaId(), event.getPosition());
                    }

                }));
    }


    @Override
    public void detachView() {
        super.detachView();
        // clear disposes the bus subscription and any running requests, so no callback reaches a
        // detached view.
        compositeDisposable.clear();
    }

    /**
     * On success the scripts reach the adapter via addChildScript, and onComplete then hides the
     * loading indicator.
     */
    private void loadMediaScript(int mediaId, int parentPosition) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getUserScriptBox(userId, mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RxUserScriptBox>() {
                    @Override
                    public void onNext(RxUserScriptBox response) {
                        // Passes only the user's own scripts from the response.
                        getMvpView().addChildScript(parentPosition, response.getMyScripts());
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
     * Sends the whole ordered id list for the current folder. A 200 response changes nothing on
     * screen, because the rows were already moved locally.
     */
    private void modifyFolderMediaOrder(List<Integer> ids) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().modifyFolderMediaOrder(userId, folderId, ids)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FolderMediaResponse>() {
                    @Override
                    public void onNext(FolderMediaResponse response) {
                        if (response.getCode() == 200) {
                            if (CollectionUtils.isEmpty(response.getResult().getMedias())) {

                            }
                        } else {
                            // A non-200 code shows the server message; onComplete still hides the
                            // loading indicator.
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
     * Only a 200 response reaches deleteMediaSuccess, with the position captured when the dialog
     * was confirmed; any other code shows the server message instead.
     */
    private void deleteMyMedia(int mediaId, int position) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().deleteMedia(userId, mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScriptBoxV2Response>() {
                    @Override
                    public void onNext(ScriptBoxV2Response response) {
                        if (response.getCode() == 200) {
                            getMvpView().deleteMediaSuccess(position);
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

    private void deleteScript(int mediaId, int scriptId) {
        getMvpView().showLoading();
        // The call yields no value, so success only hides the loading indicator, and failure also
        // shows the error message.
        compositeDisposable.add(RxDataManager.getInstance().deleteSuperFanScript(userId, mediaId, scriptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    getMvpView().hideLoading();
                }, throwable -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(throwable.getMessage());
                }));
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }
}
