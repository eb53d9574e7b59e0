/*
 * Runs a screen with two lists: a user's saved media grouped by day, each media holding its own
 * scripts, and the user's saved words. Attaching stores the user id and subscribes to the app
 * event bus, and most loads and deletes start from bus events rather than from direct calls. Each
 * network call runs on the io scheduler, reports on the main thread, and is held in one
 * CompositeDisposable so that detaching cancels it. daysList is the shared model: the script box
 * load fills it, later loads add to its entries, and deletes and expand events find rows in it by
 * media id and report their indexes to the view.
 */
package com.lormenix.superfan.rx.ui.box;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.BackBtnEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.model.eventbus.ScriptsRefreshEvent;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.box.RxUserScriptBox;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxDays;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxV2;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxV2Response;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryDelete;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMyListResponse;
import com.lormenix.superfan.rx.data.model.eventbus.DeleteWordEvent;
import com.lormenix.superfan.rx.data.model.eventbus.WordSaveEvent;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.ui.box.event.DeletePlayListEvent;
import com.lormenix.superfan.rx.ui.box.event.DeleteScriptEvent;
import com.lormenix.superfan.rx.ui.box.script.days_expand.ExpandEvent;
import com.lormenix.superfan.rx.ui.box.script.days_expand.ExpandScriptEvent;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

class BoxPresenter extends RxBasePresenter<BoxContract.View> implements BoxContract.Presenter {

    /**
     * Set by BoxPresenter_.init_; holds the stored script count and the review flags read by
     * loadMyScriptBox and getSuperFanReview.
     */
    PreferenceUtil_ pref;

    /**
     * Passed to LoginInterceptor.login to get the user id.
     */
    GlobalClass app;

    /**
     * Read once in attachView and used by the script box calls; the word calls ask
     * LoginInterceptor again on each request.
     */
    private String userId;

    /**
     * Last total from a script box load or a media delete, handed to scrollToTop when the bus asks
     * for it.
     */
    private int scriptTotalCount = 0;
    /**
     * The word order last requested on the bus, used by word list reloads after a delete or a
     * WordSaveEvent.
     */
    private int dictionarySort = 0;
    /**
     * Day rows whose indexes are the positions sent to the view; a script box load that returns
     * days replaces the whole list.
     */
    private List<ScriptBoxDays> daysList = new ArrayList<>();

    /**
     * Created in attachView, so every method that subscribes needs attachView to have run first or
     * add() throws NullPointerException.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(BoxContract.View mvpView) {
        super.attachView(mvpView);
        // Must exist before getEvent adds the bus subscription to it.
        compositeDisposable = new CompositeDisposable();
        userId = LoginInterceptor.login(app);
        getEvent();
    }

    @Override
    public void detachView() {
        // clear() disposes the pending requests and the bus subscription but leaves the container
        // usable; the null check covers a detach with no attach.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.detachView();
    }

    /**
     * Fetches the day list in the given order; fromEvent is true only for script and purchase
     * refresh events, which also save the total, show the badge and may show the review. With days
     * present it replaces daysList and loads media for the first day, and that second request is
     * what shows the list.
     */
    @Override
    public void loadMyScriptBox(ScriptBoxOrderBy orderBy, boolean fromEvent) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getScriptBoxV2(userId, orderBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScriptBoxV2Response>() {
                    @Override
                    public void onNext(ScriptBoxV2Response response) {

                        // Any code other than 200 shows the server message and leaves daysList
                        // unchanged.
                        if (response.getCode() == 200) {

                            getMvpView().showScriptBoxTitle(response.getResult().getTotalCount());
                            scriptTotalCount = response.getResult().getTotalCount();

                            if (fromEvent) {
                                pref.savedTotalScriptCount().put(response.getResult().getTotalCount());
                                getMvpView().showBadge();
                                // A missing appReviewDone key counts as false, so the review check
                                // runs until it is set.
                                if (!pref.appReviewDone().getOr(false)) {
                                    getSuperFanReview(response.getResult());
                                }
                            }

                            // isEmpty is null-safe, so a null or empty day list shows the empty
                            // view and keeps the old daysList.
                            if (CollectionUtils.isEmpty(response.getResult().getDays())) {
                                getMvpView().showEmptyScriptBox();
                            } else {
                                daysList = response.getResult().getDays();
                                // A type-1 row is appended after the server days, so it is always
                                // the last entry; with 3 days returned the list holds 4 rows.
                                daysList.add(new ScriptBoxDays().setType(1));
                                // Index 0 always exists here, because the list has at least one
                                // server day plus the appended row.
                                loadDateMedia(true, daysList.get(0).getDateString());
                            }

                        } else {
                            getMvpView().networkError(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only one of onError and onComplete is called, so each hides the loading
                        // view.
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
     * With init true, it fills day 0 and hands the whole list to the view. With init false (an
     * ExpandEvent), it finds the day by date string and tells the view to add rows at that index;
     * if no day matches, only the loading view is hidden.
     */
    @Override
    public void loadDateMedia(boolean init, String dateString) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getScriptBoxMedia(userId, dateString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScriptBoxV2Response>() {
                    @Override
                    public void onNext(ScriptBoxV2Response response) {
                        if (response.getCode() == 200) {

                            if (!init) {
                                for (int i = 0; i < daysList.size(); i++) {
                                    // The first day with an equal date string wins; the break
                                    // stops the scan there.
                                    if (daysList.get(i).getDateString().equals(dateString)) {
                                        daysList.get(i).setMySaved(true).addMedias(response.getResult().getMedias());
                                        getMvpView().addUserScript(i);
                                        break;
                                    }
                                }
                            } else {
                                // Only loadMyScriptBox passes init true, right after it has put
                                // its days into daysList.
                                daysList.get(0).setMySaved(true).addMedias(response.getResult().getMedias());
                                getMvpView().showUserScriptBox(init, daysList);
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

    @Override
    public void loadUserScriptBox(final int mediaId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getUserScriptBox(userId, mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RxUserScriptBox>() {
                    @Override
                    public void onNext(RxUserScriptBox response) {

                        for (int i = 0; i < daysList.size(); i++) {
                            for (int j = 0; j < daysList.get(i).getChildItemList().size(); j++) {
                                if (((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).getId() == mediaId) {
                                    ((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).addScripts(response.getMyScripts());
                                    ((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).setExpandChild(true);
                                    getMvpView().expandScript(i, j);
                                    // The break only leaves the inner loop, so every day is still
                                    // scanned and each day's first match for the media id is
                                    // filled and expanded.
                                    break;
                                }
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
    public void deletePlaylist(final int mediaId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().deleteMedia(userId, mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ScriptBoxV2Response>() {
                    @Override
                    public void onNext(ScriptBoxV2Response response) {
                        if (response.getCode() == 200) {

                            getMvpView().showScriptBoxTitle(response.getResult().getTotalCount());
                            scriptTotalCount = response.getResult().getTotalCount();

                            if (CollectionUtils.isEmpty(response.getResult().getMedias())) {
                                getMvpView().showEmptyScriptBox();
                            } else {
                                for (int i = 0; i < daysList.size(); i++) {
                                    for (int j = 0; j < daysList.get(i).getChildItemList().size(); j++) {
                                        if (((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).getId() == mediaId) {
                                            // Removed before the view is told, so an emptied day
                                            // row is removed with it and no other row is dropped.
                                            daysList.get(i).getChildItemList().remove(j);
                                            // The view learns the day is empty before the day
                                            // leaves daysList. i-- makes the next turn look at the
                                            // day that moved into index i: with days [A, B] and
                                            // A's only media deleted, the view gets (true, 0, 0),
                                            // A is removed, i goes to -1 then 0, and B is checked
                                            // next.
                                            if (CollectionUtils.isEmpty(daysList.get(i).getChildItemList())) {
                                                getMvpView().deleteMediaSuccess(true, i, j);
                                                daysList.remove(i--);
                                            } else {
                                                // The day keeps other media, so only the media at
                                                // index j is reported.
                                                getMvpView().deleteMediaSuccess(false, i, j);
                                            }
                                            break;
                                        }
                                    }
                                }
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

    @Override
    public void deleteScript(final int mediaId, final int scriptId) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().deleteSuperFanScript(userId, mediaId, scriptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {

                    getMvpView().hideLoading();
                    getMvpView().deleteScriptSuccess();

                    for (int i = 0; i < daysList.size(); i++) {
                        for (int j = 0; j < daysList.get(i).getChildItemList().size(); j++) {
                            if (((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).getId() == mediaId) {
                                // Worked out from the stored count before the script is removed,
                                // so a media showing 3 scripts goes to 2.
                                int userScriptCount = ((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).getUserScriptsCount() - 1;
                                ((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).removeScript(scriptId);
                                ((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).setUserScriptsCount(userScriptCount);
                                // Redraws the media row so its script list and count match the
                                // local model.
                                getMvpView().expandScript(i, j);
                                break;
                            }
                        }
                    }
                }, throwable -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(throwable.getMessage());
                }));
    }

    @Override
    public void loadDictionaryMyList(int sort) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getDictionaryMyList(LoginInterceptor.login(app), sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DictionaryMyListResponse>() {
                    @Override
                    public void onNext(DictionaryMyListResponse response) {
                        if (response.getCode() == 200) {
                            // A null or empty result shows the empty word view.
                            if (CollectionUtils.isNotEmpty(response.getResult())) {
                                getMvpView().showWordBoxList(response.getResult());
                            } else {
                                getMvpView().showWordBoxEmpty();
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

    @Override
    public void deleteWord(String word) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().deleteWord(LoginInterceptor.login(app), word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DictionaryDelete>() {
                    // Set when a reload starts, so this call's onComplete leaves the loading view
                    // to the reload, which showed it again and hides it when it ends.
                    private boolean reloading;

                    @Override
                    public void onNext(DictionaryDelete response) {
                        if (response.getCode() == 200) {
                            getMvpView().deleteWordSuccess();
                            reloading = true;
                            loadDictionaryMyList(dictionarySort);
                        } else {
                            getMvpView().hideLoading();
                            // A non-200 answer with a null message hides loading and shows no
                            // error.
                            if (response.getMessage() != null) {
                                getMvpView().networkError(response.getMessage());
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
                        if (!reloading) {
                            getMvpView().hideLoading();
                        }
                    }
                }));
    }

    /**
     * Each event is tested against every branch, so one event can start several actions: a
     * PurchaseRefreshEvent reloads the scripts with fromEvent true and also reloads the words.
     */
    private void getEvent() {
        compositeDisposable.add(RxEventBus.getInstance().getEvents()
                .subscribe(event -> {

                    // Only a refresh at position 2 scrolls; a refresh that also asks for a full
                    // reload both scrolls and reloads.
                    if (event instanceof PlaylistRefreshEvent && ((PlaylistRefreshEvent) event).getPosition() == 2) {
                        getMvpView().scrollToTop(scriptTotalCount);
                    }

                    if (event instanceof PlaylistRefreshEvent && ((PlaylistRefreshEvent) event).isRefreshAll()) {
                        // fromEvent false, so a full refresh does not touch the saved count, the
                        // badge or the review.
                        loadMyScriptBox(ScriptBoxOrderBy.latest, false);
                    }

                    if (event instanceof ScriptsRefreshEvent || event instanceof PurchaseRefreshEvent) {
                        loadMyScriptBox(ScriptBoxOrderBy.latest, true);
                    }

                    if (event instanceof WordSaveEvent || event instanceof PurchaseRefreshEvent) {
                        loadDictionaryMyList(dictionarySort);
                    }

                    if (event instanceof BackBtnEvent) {
                        getMvpView().hideScriptSearchView(((BackBtnEvent) event).getEventType());
                    }

                    // An order key or a DictionaryMyListResponse posted on the bus acts as a
                    // reload request. The response's sort selects and keeps the word order.
                    if (event instanceof ScriptBoxOrderBy) {
                        loadMyScriptBox((ScriptBoxOrderBy) event, false);
                    }

                    if (event instanceof DictionaryMyListResponse) {
                        dictionarySort = ((DictionaryMyListResponse) event).getSort();
                        loadDictionaryMyList(dictionarySort);
                    }

                    if (event instanceof DeleteWordEvent) {
                        deleteWord(((DeleteWordEvent) event).getWord());
                    }

                    if (event instanceof ExpandEvent) {
                        // Adds the tapped day's media to its row instead of rebuilding the list.
                        loadDateMedia(false, ((ExpandEvent) event).getDate());
                    }

                    if (event instanceof ExpandScriptEvent) {
                        ExpandScriptEvent expandScriptEvent = (ExpandScriptEvent) event;
                        // When the media already holds its scripts, only the expanded state is set
                        // from the event; otherwise the scripts are fetched and loadUserScriptBox
                        // expands the row.
                        if (expandScriptEvent.isHasScript()) {
                            for (int i = 0; i < daysList.size(); i++) {
                                for (int j = 0; j < daysList.get(i).getChildItemList().size(); j++) {
                                    if (((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).getId() == expandScriptEvent.getMediaId()) {
                                        ((PlaylistMedia) daysList.get(i).getChildItemList().get(j)).setExpandChild(expandScriptEvent.isStayExpanded());
                                        getMvpView().expandScript(i, j);
                                        break;
                                    }
                                }
                            }
                        } else {
                            loadUserScriptBox(expandScriptEvent.getMediaId());
                        }
                    }

                    if (event instanceof DeletePlayListEvent) {
                        deletePlaylist(((DeletePlayListEvent) event).getMediaId());
                    }

                    if (event instanceof DeleteScriptEvent) {
                        DeleteScriptEvent deleteScriptEvent = (DeleteScriptEvent) event;
                        deleteScript(deleteScriptEvent.getMediaId(), deleteScriptEvent.getScriptId());
                    }

                }));
    }

    /**
     * Sets the review flag when the number of media in the result reaches 5, 15 or 30 and differs
     * from the stored count, then stores that count so the same count does not fire again. A set
     * flag shows the review once and is cleared. For example, 15 media with 5 stored sets the
     * flag, stores 15 and shows the review; a later load with 15 shows nothing.
     */
    private void getSuperFanReview(ScriptBoxV2 response) {
        int mediaCount = response.getMedias().size();
        if(mediaCount==5 && pref.userMediaTotalCount().getOr(0)!=mediaCount){
            pref.showAppReview().put(true);
            pref.userMediaTotalCount().put(mediaCount);
        } else if(mediaCount==15 && pref.userMediaTotalCount().get()!=mediaCount){
            pref.showAppReview().put(true);
            pref.userMediaTotalCount().put(mediaCount);
        } else if(mediaCount==30 && pref.userMediaTotalCount().get()!=mediaCount){
            pref.showAppReview().put(true);
            pref.userMediaTotalCount().put(mediaCount);
        }

        // This also shows a flag left set from earlier, even when no threshold was reached on this
        // load.
        if(pref.showAppReview().getOr(false)){
            getMvpView().showSuperFanReview();
            pref.showAppReview().put(false);
        }
    }

}
