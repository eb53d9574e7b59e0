/*
 * Drives a folder's media screen. It loads the folder's media, adds or deletes media in it, puts a
 * media's scripts under a list row, and builds a date-grouped list of the user's script box.
 * attachView must run first, because it sets userId and creates the CompositeDisposable that holds
 * every request and the event-bus subscription; detachView clears them. Each request runs on the
 * io scheduler, reports on the main thread and shows the loading indicator until onComplete or
 * onError hides it.
 */
package com.lormenix.superfan.rx.ui.folder_media;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.rest.response.playlist.Days;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.box.RxScriptBox;
import com.lormenix.superfan.rx.data.model.box.RxScriptBoxResponse;
import com.lormenix.superfan.rx.data.model.box.RxUserScriptBox;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;
import com.lormenix.superfan.rx.data.model.folder.FolderMediaResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.ui.folder_media.folder_media.root.AddScriptEvent;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

class FolderMediaPresenter extends RxBasePresenter<FolderMediaMvpView> {

    /**
     * Filled by FolderMediaPresenter_.init_ and read in attachView to resolve the user id, so it
     * must be set before attachView runs.
     */
    GlobalClass app;

    private CompositeDisposable compositeDisposable;

    /**
     * Resolved once per attach and sent with every request below.
     */
    private String userId;

    /**
     * Stays 0 until loadFolderMedia runs; addMedia and deleteFolderMedia send whatever is stored
     * here and reload this folder afterwards.
     */
    private int folderId;

    @Override
    public void attachView(FolderMediaMvpView mvpView) {
        super.attachView(mvpView);
        userId = LoginInterceptor.login(app);

        // A fresh container per attach, so requests started after a detach go into a live
        // container instead of the cleared one.
        compositeDisposable = new CompositeDisposable();
        setEvent();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposes pending requests and the event-bus subscription, so no callback reaches the
        // detached view through them.
        compositeDisposable.clear();
    }

    void loadFolderMedia(int folderId) {
        this.folderId = folderId;
        getMvpView().showLoading();

        compositeDisposable.add(RxDataManager.getInstance().getFolderMedia(userId, folderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FolderMediaResponse>() {
                    @Override
                    public void onNext(FolderMediaResponse response) {
                        // A reply can arrive with a non-200 code and no error; its message is then
                        // shown as a network error. CollectionUtils.isEmpty treats a null list
                        // like an empty one, so both show the empty state.
                        if (response.getCode() == 200) {
                            if (CollectionUtils.isEmpty(response.getResult().getMedias())) {
                                getMvpView().showFolderMediaEmpty();
                            } else {
                                getMvpView().showFolderMedia(response.getResult().getMedias());
                            }
                        } else {
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError, so the loading indicator has to be
                        // hidden here too.
                        getMvpView().hideLoading();
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getMvpView().hideLoading();
                    }
                })
        );
    }

    void addMedia(List<Integer> medias) {
        getMvpView().showLoading();

        compositeDisposable.add(RxDataManager.getInstance().addFolderMedia(userId, folderId, medias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FolderMediaResponse>() {
                    @Override
                    public void onNext(FolderMediaResponse response) {
                        // Only failure is reported; a successful add shows nothing until the
                        // reload in onComplete.
                        if (response.getCode() != 200) {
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
                        // Reloads the folder with the stored folderId so the view shows the new
                        // contents. The reload shows and hides the loading indicator again.
                        loadFolderMedia(folderId);
                    }
                })
        );
    }

    void deleteFolderMedia(List<Integer> medias) {
        getMvpView().showLoading();

        compositeDisposable.add(RxDataManager.getInstance().deleteFolderMedia(userId, folderId, medias)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FolderMediaResponse>() {
                    @Override
                    public void onNext(FolderMediaResponse response) {
                        if (response.getCode() != 200) {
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
                        // Same reload as after an add, so deleted rows disappear from the view.
                        loadFolderMedia(folderId);
                    }
                })
        );
    }

    /**
     * Reached from setEvent. position is the parent row that receives the scripts. The reply's
     * code is not checked, so whatever getMyScripts returns is handed to the view.
     */
    void loadMediaScript(int mediaId, final int position) {
        getMvpView().showLoading();

        compositeDisposable.add(RxDataManager.getInstance().getUserScriptBox(userId, mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RxUserScriptBox>() {
                    @Override
                    public void onNext(RxUserScriptBox item) {
                        getMvpView().addChildScript(position, item.getMyScripts());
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
                })
        );
    }

    void loadMyScriptBox() {
        getMvpView().showLoading();

        compositeDisposable.add(RxDataManager.getInstance().getMyScript(userId, ScriptBoxOrderBy.latest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RxScriptBoxResponse>() {
                    @Override
                    public void onNext(RxScriptBoxResponse response) {
                        // Every callback of this request checks that the view is attached before
                        // touching it.
                        if (isViewAttached()) {
                            if (response.getCode() == 200) {
                                // A 200 reply with no media shows nothing and only hides the
                                // loading indicator on completion.
                                if (CollectionUtils.isNotEmpty(response.getResult().getMedias())) {
                                    setPlayList(response.getResult());
                                }
                            } else {
                                getMvpView().networkError(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().hideLoading();
                            getMvpView().networkError(e.getMessage());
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

    /**
     * Turns the flat media list into rows grouped by played date. Example: media dated A, A, B
     * become header(A), A1, A2, header(B), B1. Header rows have type 100.
     */
    private void setPlayList(RxScriptBox scriptBox) {
        List<PlaylistMedia> temp = new ArrayList<>();
        List<PlaylistMedia> medias = scriptBox.getMedias();
        Map<String, Days> daysDaysMap = new HashMap<>();

        // Lookup of per-date group counts keyed by played date. A repeated date keeps the last
        // Days entry.
        for (int i = 0; i < scriptBox.getDays().size(); i++) {
            daysDaysMap.put(scriptBox.getDays().get(i).getPlayedDate(), scriptBox.getDays().get(i));
        }

        HashMap<String, List<PlaylistMedia>> childMedias = new HashMap<>();
        List<PlaylistMedia> dateMedia = new ArrayList<>();

        for (int i = 0; i < medias.size(); i++) {
            String date = medias.get(i).getPlayedDate();

            // a header row (type 100) is inserted before the first media of each played date
            if (childMedias.get(date) == null) {
                dateMedia = new ArrayList<>();

                // A header gets a group count only when the script box has a Days entry for its
                // date.
                Days mediaDays = daysDaysMap.get(date);

                if (mediaDays == null) {
                    temp.add(new PlaylistMedia()
                            .setMyDate(date)
                            .setType(100)
                            .setPlayed(medias.get(i).getPlayed()));
                } else {
                    temp.add(new PlaylistMedia()
                            .setMyDate(date)
                            .setType(100)
                            .setGroupCount(mediaDays.getCount())
                            .setPlayed(medias.get(i).getPlayed()));
                }
            }

            temp.add(medias.get(i));
            // childMedias only records which dates already have a header. The list stored under
            // each date stays empty.
            childMedias.put(date, dateMedia);
        }

        // Index 0 is always the first date's header, so index 1 holds the first media and its
        // date. In the example above this is A, and the loop marks A1.
        String scriptedDate = temp.get(1).getPlayedDate();

        // Marks only the first non-header row with that date as saved and stores the date on it,
        // then stops.
        for (int i = 1; i < temp.size(); i++) {
            if (temp.get(i).getType() != 100 && scriptedDate.equals(temp.get(i).getPlayedDate())) {
                temp.get(i).setMySaved(true);
                temp.get(i).setMyDate(scriptedDate);
                break;
            }
        }

        childMedias.clear();

        // Hands the built rows, headers included, to the view.
        getMvpView().showAllMedias(temp, true);
    }

    private void setEvent() {
        // Only AddScriptEvent from the select list (selecting) is handled; the folder's own rows
        // are served by FolderMediaRootPresenter. This subscription is cleared on detach.
        compositeDisposable.add(RxEventBus.getInstance().getEvents().subscribe(o -> {
            if (o instanceof AddScriptEvent && ((AddScriptEvent) o).isSelecting()) {
                AddScriptEvent addScriptEvent = (AddScriptEvent) o;
                // The event's parent position tells loadMediaScript which row gets the scripts.
                loadMediaScript(addScriptEvent.getMediaId(), addScriptEvent.getParentPosition());
            }
        }));
    }
}
