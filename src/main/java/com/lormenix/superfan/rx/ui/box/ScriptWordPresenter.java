/*
 * Drives the script-box and word-box screens: it fetches the user's saved scripts and dictionary
 * words through RxDataManager on the io scheduler, receives results on the main thread and turns
 * them into view calls. attachView must run first, because it creates the disposable set, the
 * login header and the event-bus subscription that the later calls use. Script results are
 * flattened into mCustomPlaylist, a list of date headers, media rows and a closing row. Later
 * per-media script loads and deletes update that list by position. Bus events trigger reloads,
 * reordering and scrolling.
 */
package com.lormenix.superfan.rx.ui.box;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.BackBtnEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.model.eventbus.ScriptsRefreshEvent;
import com.lormenix.superfan.model.rest.response.playlist.Days;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.box.RxScriptBox;
import com.lormenix.superfan.rx.data.model.box.RxScriptBoxResponse;
import com.lormenix.superfan.rx.data.model.box.RxUserScriptBox;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxOrderBy;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryDelete;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryMyListResponse;
import com.lormenix.superfan.rx.data.model.eventbus.DeleteWordEvent;
import com.lormenix.superfan.rx.data.model.eventbus.WordSaveEvent;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

class ScriptWordPresenter extends RxBasePresenter<ScriptWordContract.View> implements ScriptWordContract.Presenter {

    /**
     * Assigned by the subclass's init_ before use; it holds the review, badge and milestone values
     * read in loadMyScriptBox and getSuperFanReview.
     */
    PreferenceUtil_ pref;

    /**
     * Assigned by the subclass's init_, and passed to LoginInterceptor to build the request
     * header.
     */
    GlobalClass app;

    /**
     * Total reported by the server, lowered on each local script delete, passed to the view when a
     * scroll-to-top event arrives.
     */
    private int mScriptTotalCount = 0;
    /**
     * Login header built once in attachView and sent with every script-box request; the dictionary
     * calls build a fresh header on each call instead.
     */
    private String mHeader;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Flattened rows built by setPlayList: type 100 date headers, media rows and a closing type 2
     * row; deleteScript and addUserScript report indexes into this list to the view.
     */
    private List<PlaylistMedia> mCustomPlaylist;
    /**
     * Sort sent when the word list reloads after a word delete, a word save event or a purchase
     * event; it starts at 0.
     */
    private int dictionarySort = 0;

    @Override
    public void attachView(ScriptWordContract.View mvpView) {
        super.attachView(mvpView);
        // A fresh set on each attach; it must exist before getEvent adds the bus subscription to
        // it, and before any load call adds a request.
        mCompositeDisposable = new CompositeDisposable();
        mHeader = LoginInterceptor.login(app);

        getEvent();
    }

    @Override
    public void detachView() {
        if (mCompositeDisposable != null) {
            // clear disposes every pending request and the bus subscription, so no callback
            // reaches the view after it is detached.
            mCompositeDisposable.clear();
        }

        super.detachView();
    }

    @Override
    public void loadMyScriptBox(ScriptBoxOrderBy orderBy, boolean isNeedCount) {
        // Loading is hidden only in onError or onComplete, not after onNext.
        getMvpView().showLoading();
        mCompositeDisposable.add(RxDataManager.getInstance().getMyScript(mHeader, orderBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RxScriptBoxResponse>() {
                    @Override
                    public void onNext(RxScriptBoxResponse rxScriptBoxResponse) {
                        // Drops a result that arrives while no view is attached.
                        if (!isViewAttached()) return;

                        if (rxScriptBoxResponse.getCode() == 200) {
                            getMvpView().showScriptBoxTitle(rxScriptBoxResponse.getResult().getTotalCount());
                            // Kept so that deleteScript can lower it locally and scrollToTop can
                            // report it without another request.
                            mScriptTotalCount = rxScriptBoxResponse.getResult().getTotalCount();

                            // 메뉴 뱃지용
                            if (isNeedCount) {
                                // Only calls with isNeedCount store the total for the menu badge
                                // and check the review milestones; reorder and refresh-all reloads
                                // pass false and skip this.
                                pref.savedTotalScriptCount().put(rxScriptBoxResponse.getResult().getTotalCount());
                                getMvpView().showBadge();

                                if (!pref.appReviewDone().getOr(false)) {
                                    getSuperFanReview(rxScriptBoxResponse.getResult());
                                }
                            }

                            // 컨텐츠 size 0이면 Empty 화면 보여주기.
                            if (CollectionUtils.isNotEmpty(rxScriptBoxResponse.getResult().getMedias())) {
                                setPlayList(rxScriptBoxResponse.getResult());
                            } else {
                                getMvpView().showEmptyScriptBox();
                            }
                        } else {
                            getMvpView().networkError(rxScriptBoxResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) return;

                        getMvpView().hideLoading();
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached()) return;

                        getMvpView().hideLoading();
                    }
                })
        );
    }

    @Override
    public void loadUserScriptBox(boolean isInMy, int mediaId) {
        getMvpView().showLoading();
        mCompositeDisposable.add(RxDataManager.getInstance().getUserScriptBox(mHeader, mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userScriptBox -> {
                        // Scripts are merged only when the server returned some; onComplete still
                        // shows the user script box either way, with whatever mCustomPlaylist
                        // holds at that point.
                        if (!CollectionUtils.isEmpty(userScriptBox.getFullScripts())) {
                            setChildList(isInMy, userScriptBox);
                        }
                }, throwable -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(throwable.getMessage());
                }, () -> {
                    getMvpView().hideLoading();
                    getMvpView().showUserScriptBox(isInMy, mCustomPlaylist);
                })
        );
    }

    @Override
    public void deletePlaylist(int position) {
        getMvpView().showLoading();
    }

    @Override
    public void deleteScript(int mediaId, int mediaScriptId) {
        getMvpView().showLoading();
        // On success the local list is patched rather than reloaded, and the view receives the
        // parent, child and date positions it needs to update itself.
        mCompositeDisposable.add(RxDataManager.getInstance().deleteSuperFanScript(mHeader, mediaId, mediaScriptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    getMvpView().hideLoading();

                    List<Scripts> scriptsList = new ArrayList<>();
                    Date mPlayedDate = null;
                    // 해당 미디어에 속해있는 스크립트리스트를 가져와서 remove 처리하기 위해서.
                    int mParentPosition = -1;
                    // Finds the row of this media; the code expects it to be in mCustomPlaylist,
                    // because mParentPosition is used as a list index further down.
                    for (int i = 0; i < mCustomPlaylist.size(); i++) {
                        if (mCustomPlaylist.get(i).getId() == mediaId) {
                            mParentPosition = i;
                            mPlayedDate = mCustomPlaylist.get(i).getPlayed();
                            scriptsList = mCustomPlaylist.get(i).getScripts();
                            break;
                        }
                    }
                    // Stays -1 if no script of the media has this id, and is passed to the view as
                    // -1 in that case.
                    int mChildPosition = -1;
                    // 삭제된 스크립트의 position
                    for (int j = 0; j < scriptsList.size(); j++) {
                        if (scriptsList.get(j).getMediaScriptId() == mediaScriptId) {
                            mChildPosition = j;
                            scriptsList.remove(j);
                            break;
                        }
                    }

                    // delete된 직후 scriptsList의 size가 0이 되었는지 여부
                    boolean deletedAllInDay = scriptsList.size() < 1;
                    // 날짜 포지션 구해오기
                    int mDatePosition = 0;
                    // Every date header whose date equals the parent's date loses one from its
                    // group count, and mDatePosition ends at the last such header; it stays 0 when
                    // the played Date is null or no header matches.
                    for (int i = 0; i < mCustomPlaylist.size(); i++) {
                        if (mCustomPlaylist.get(i).getType() == 100) {
                            if (mPlayedDate != null && mCustomPlaylist.get(i).getPlayedDate().equals(mCustomPlaylist.get(mParentPosition).getPlayedDate())) {
                                mDatePosition = i;
                                mCustomPlaylist.get(i).setGroupCount(mCustomPlaylist.get(i).getGroupCount() - 1);
                            }
                        }
                    }
                    // The running total is kept in mScriptTotalCount.
                    mScriptTotalCount = mScriptTotalCount - 1;

                    // Example: a total of 12 becomes 11, and the title shows 11.
                    getMvpView().showScriptBoxTitle(mScriptTotalCount);
                    // remove된 자신의 개인 스크립트 카운트 업데이트
                    mCustomPlaylist.get(mParentPosition).setUserScriptsCount(mCustomPlaylist.get(mParentPosition).getUserScriptsCount() - 1);
                    getMvpView().deleteScriptSuccess(mParentPosition, mChildPosition, mDatePosition, deletedAllInDay);
                }, throwable -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(throwable.getMessage());
                }));
    }

    @Override
    public void loadDictionaryMyList(int sort) {
        getMvpView().showLoading();
        // Sends the sort given here with a freshly built login header; dictionarySort is not
        // changed by this call.
        mCompositeDisposable.add(RxDataManager.getInstance().getDictionaryMyList(LoginInterceptor.login(app), sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DictionaryMyListResponse>() {
                    @Override
                    public void onNext(DictionaryMyListResponse response) {
                        if (response.getCode() == 200) {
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
        mCompositeDisposable.add(RxDataManager.getInstance().deleteWord(LoginInterceptor.login(app), word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DictionaryDelete>() {
                    // Per-request flag, set in onNext on success and read in onComplete, so the
                    // reload starts only after this delete stream has finished.
                    private boolean mReload = false;

                    @Override
                    public void onNext(DictionaryDelete dictionaryDelete) {
                        if (dictionaryDelete.getCode() == 200) {
                            getMvpView().deleteWordSuccess();
                            // The view is told first, and the list is reloaded once this call
                            // completes. The reload shows its own loading and hides it in its
                            // onComplete.
                            mReload = true;
                        } else {
                            getMvpView().hideLoading();
                            // A failed code with no message hides loading and shows no error.
                            if (dictionaryDelete.getMessage() != null) {
                                getMvpView().networkError(dictionaryDelete.getMessage());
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
                        if (mReload) {
                            // Reloads with dictionarySort, not with the sort of the last
                            // loadDictionaryMyList call.
                            loadDictionaryMyList(dictionarySort);
                        }
                    }
                })
        );
    }


    /**
     * Helper Methods
     */
    private void setPlayList(RxScriptBox result) {
        // Rebuilds mCustomPlaylist from scratch. Example: medias A and B played on d1 and C played
        // on d2 give [header d1, A, B, header d2, C, type 2 row]; each header takes its group
        // count from the matching Days entry when one exists.
        mCustomPlaylist = new ArrayList<>();
        List<PlaylistMedia> medias = result.getMedias();
        List<PlaylistMedia> data = new ArrayList<>();
        // Days keyed by played date; a later Days with the same date replaces an earlier one.
        Map<String, Days> map = new HashMap<>();

        // 맵 초기화
        for (int i = 0; i < result.getDays().size(); i++) {
            map.put(result.getDays().get(i).getPlayedDate(), result.getDays().get(i));
        }

        // Serves as the set of dates that already have a header; only the key lookup matters.
        Map<String, List> dateMap = new HashMap<>();

        // 날짜별로 미디어 리스트 넣어주는 로직, 날짜별로 묶음
        for (int i = 0; i < medias.size(); i++) {
            // A header is inserted only the first time a date is seen, so rows that share a date
            // fall under one header when they arrive next to each other.
            if (dateMap.get(medias.get(i).getPlayedDate()) == null) {
                data = new ArrayList<>();

                Days days = map.get(medias.get(i).getPlayedDate());
                if (days == null) {
                    mCustomPlaylist.add(new PlaylistMedia().setMyDate(medias.get(i).getPlayedDate()).setType(100).setPlayed(medias.get(i).getPlayed()));

                } else {
                    mCustomPlaylist.add(new PlaylistMedia().setMyDate(medias.get(i).getPlayedDate()).setType(100).setGroupCount(days.getCount()).setPlayed(medias.get(i).getPlayed()));
                }
            }
            mCustomPlaylist.add(medias.get(i));

            dateMap.put(medias.get(i).getPlayedDate(), data);
        }

        // 첫 날짜의 첫 미디어를 저장 상태로 표시
        String date = mCustomPlaylist.get(1).getPlayedDate();
        for (int i = 1; i < mCustomPlaylist.size(); i++) {
            if (mCustomPlaylist.get(i).getType() != 100) {
                if (date.equals(mCustomPlaylist.get(i).getPlayedDate())) {
                    mCustomPlaylist.get(i).setMySaved(true);
                    mCustomPlaylist.get(i).setMyDate(date);
                    break;
                }
            }
        }
        dateMap.clear();

        // 유저 스크립트 정보 셋팅
        for (int i = 0; i < mCustomPlaylist.size(); i++) {
            // Every row whose isMySaved is true gets its user scripts loaded; each load runs on
            // its own and sends the whole list to the view when it completes.
            if (mCustomPlaylist.get(i).isMySaved()) {
                loadUserScriptBox(true, mCustomPlaylist.get(i).getId());
            }
        }

        // Appends the type 2 row unless the last row already has that type.
        if (mCustomPlaylist.get(mCustomPlaylist.size() - 1).getType() != 2) {
            mCustomPlaylist.add(new PlaylistMedia().setType(2));
        }
    }

    private void setChildList(boolean isInMy, RxUserScriptBox userMedia) {
        // Keeps a script only if it has a selection; a superfan script must also be in superfan
        // use.
        List<Scripts> scripts = new ArrayList<>();
        scripts.clear();
        for (int i = 0; i < userMedia.getFullScripts().size(); i++) {
            Scripts temp =userMedia.getFullScripts().get(i);
            if (userMedia.getFullScripts().get(i).getSelected() != null) {
                if ((temp.isSuperfan() && temp.isSuperfanUse()) || (!temp.isSuperfan() && temp.getSelected()!=null)) {
                    scripts.add(userMedia.getFullScripts().get(i));
                }
            }
        }

        // With isInMy, every saved row of the media gets the scripts; without it, the first row
        // with the media id is also flagged saved and given the scripts, its index is sent to the
        // view, and the loop stops.
        for (int i = 0; i < mCustomPlaylist.size(); i++) {
            if (mCustomPlaylist.get(i).isMySaved() && mCustomPlaylist.get(i).getId() == userMedia.getMediaId()) {
                mCustomPlaylist.get(i).addScripts(scripts);
            }

            // 처음 팔로우 하는 영상인 경우 아래에 추가할 수 있도록 위치 전달.
            if (!isInMy) {
                if (mCustomPlaylist.get(i).getId() == userMedia.getMediaId()) {
                    mCustomPlaylist.get(i).setMySaved(true).addScripts(scripts);
                    getMvpView().addUserScript(i);
                    break;
                }
            }
        }
    }

    private void getEvent() {
        // Each event is tested against every branch, so one event can trigger several actions; a
        // PurchaseRefreshEvent, for example, reloads both the script box (with counting) and the
        // word list. ScriptBoxOrderBy and DictionaryMyListResponse objects arrive as events
        // themselves and carry the new order or sort.
        mCompositeDisposable.add(RxEventBus.getInstance().getEvents().subscribe(event -> {
            // 스크롤 탑
            if (event instanceof PlaylistRefreshEvent && ((PlaylistRefreshEvent) event).getPosition() == 2) {
                getMvpView().scrollToTop(mScriptTotalCount);
            }
            // A refresh-all reload uses the latest order and skips the badge and review work.
            if (event instanceof PlaylistRefreshEvent && ((PlaylistRefreshEvent) event).isRefreshAll()) {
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
            if (event instanceof ScriptBoxOrderBy) {
                loadMyScriptBox((ScriptBoxOrderBy) event, false);
            }
            if (event instanceof DictionaryMyListResponse) {
                loadDictionaryMyList(((DictionaryMyListResponse) event).getSort());
            }
            if (event instanceof DeleteWordEvent) {
                deleteWord(((DeleteWordEvent) event).getWord());
            }
        }));
    }

    private void getSuperFanReview(RxScriptBox rxScriptBox) {
        // Counts the media rows in this response, not the server's total count.
        int size = rxScriptBox.getMedias().size();

        // Each milestone of 5, 15 or 30 media sets the review flag once, because the stored count
        // remembers the last milestone reached. Example: with 5 stored and a size of 15, the flag
        // is set and 15 is stored; a later load still at 15 does nothing.
        if (size == 5 && pref.userMediaTotalCount().getOr(0) != size) {
            pref.showAppReview().put(true);
            pref.userMediaTotalCount().put(size);
        } else if (size == 15 && pref.userMediaTotalCount().get() != size) {
            pref.showAppReview().put(true);
            pref.userMediaTotalCount().put(size);
        } else if (size == 30 && pref.userMediaTotalCount().get() != size) {
            pref.showAppReview().put(true);
            pref.userMediaTotalCount().put(size);
        }

        // Shows the review whenever the flag is set, including a flag left set before this call,
        // then clears the flag so the review appears once.
        if (pref.showAppReview().getOr(false)) {
            getMvpView().showSuperFanReview();
            pref.showAppReview().put(false);
        }
    }
}
