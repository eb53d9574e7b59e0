/*
 * Drives the search screen. It fetches the search landing data, runs keyword searches, deletes
 * recent searches and popular media, and reacts to app-wide bus events, pushing results to the
 * attached SearchMvpView on the main thread. Each network call runs on the io scheduler, and its
 * subscription is added to a CompositeDisposable that attachView creates and detachView clears, so
 * attachView must come before any loader. search and deleteSearch both end by calling
 * loadSearchData, and the mRefreshRecent flag they set makes that reload refresh only the recent
 * list instead of redrawing the whole content.
 */
package com.lormenix.superfan.rx.ui.rx_search;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.BackBtnEvent;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.eventbus.DeletePopularMediaEvent;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

class RxSearchPresenter extends RxBasePresenter<SearchMvpView> {
    /**
     * Holds every network and event-bus subscription of the current attachment. A fresh one is
     * made on each attachView, so calling a loader before the first attach would dereference null.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Application object used to build the login parameter for each request and to cache weekly
     * popular media; the subclass's init_ assigns it, not this class.
     */
    protected GlobalClass app;

    /**
     * Starts false, so the first loadSearchData shows full content. search and deleteSearch set it
     * true and nothing here sets it back, so every later reload only refreshes the recent list.
     */
    private boolean mRefreshRecent = false;

    @Override
    public void attachView(SearchMvpView mvpView) {
        super.attachView(mvpView);
        // A new container is made per attach, and the event-bus subscription below must be added
        // after this line.
        compositeDisposable = new CompositeDisposable();
        setEvent();
    }

    @Override
    public void detachView() {
        super.detachView();
        if (compositeDisposable != null) {
            // clear disposes pending requests so their callbacks do not reach a detached view.
            compositeDisposable.clear();
        }
    }

    // load data
    void loadSearchData() {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager
                .getInstance()
                .getSearchData(LoginInterceptor.login(app))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchRoot -> {
                    getMvpView().hideLoading();
                    // A response whose code is not 200 only hides the loading indicator; the view
                    // gets neither content nor an error.
                    if (searchRoot.getCode() == 200) {
                        // The cached popular list is kept when the server sends an empty or null
                        // one, so an empty week does not wipe it.
                        if (CollectionUtils.isNotEmpty(searchRoot.getResult().getWeeklyPopular())) {
                            app.setPopularMedia(searchRoot.getResult().getWeeklyPopular());
                        }
                        if (mRefreshRecent) {
                            getMvpView().refreshRecent(searchRoot.getResult(), searchRoot.getResult().getRecentList());
                        } else {
                            getMvpView().showSearchContent(searchRoot.getResult());
                        }
                    }
                }, error -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(error.getMessage());
                }));
    }

    public void search(String keyword) {
        mRefreshRecent = true;
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .search(LoginInterceptor.login(app), keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(realSearchRoot -> {
                    getMvpView().hideLoading();
                    if (realSearchRoot.getCode() == 200) {
                        // Stars are shown only alongside media. With zero media the view gets
                        // showNoResult even when stars exist.
                        if (realSearchRoot.getResult().getMedias().size() > 0) {
                            // Only the first item is changed, and the view receives this same
                            // list, so it sees the altered type.
                            realSearchRoot.getResult().getMedias().get(0).setType(5);
                            if (realSearchRoot.getResult().getStars().size() > 0) {
                                getMvpView().showSearchResultWithStar(realSearchRoot.getResult().getMedias(), realSearchRoot.getResult().getStars());
                            } else {
                                getMvpView().showSearchResult(realSearchRoot.getResult().getMedias());
                            }
                        } else {
                            getMvpView().showNoResult();
                        }
                        // Reloads landing data after any 200 response, including an empty result;
                        // the flag set above makes that reload call refreshRecent.
                        loadSearchData();
                    } else {
                        getMvpView().networkError(realSearchRoot.getMessage());
                    }
                }, throwable -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(throwable.getMessage());
                }));
    }

    void deleteSearch(String keyword) {
        mRefreshRecent = true;
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .deleteSearch(LoginInterceptor.login(app), keyword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    getMvpView().hideLoading();
                    loadSearchData();
                    getMvpView().deleteSearchSuccess(keyword);
                }, throwable -> {
                    getMvpView().hideLoading();
                }));
    }

    /**
     * Deletes one weekly popular item. The list the server returns replaces the cached popular
     * list, and the view refreshes at pos, which the event handler fills with the event's page
     * value.
     */
    private void deletePopularMedia(int mediaId, int pos) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().deletePopularMedia(LoginInterceptor.login(app), mediaId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<MediaModel>>() {
                    @Override
                    public void onNext(List<MediaModel> weeklyPopularLists) {
                        app.setPopularMedia(weeklyPopularLists);
                        getMvpView().refreshPopularMedia(pos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hideLoading();
                        getMvpView().networkError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Loading stays visible until the stream completes or fails, not on each
                        // onNext.
                        getMvpView().hideLoading();
                    }
                })
        );
    }

    // Event bus
    private void setEvent() {
        // One bus subscription per attach dispatches by event type. The checks are separate ifs,
        // not an else chain, so every matching branch runs.
        compositeDisposable.add(RxEventBus.getInstance().getEvents()
                .subscribe(o -> {
                    if (o instanceof PlaylistRefreshEvent) {
                        PlaylistRefreshEvent playlistRefreshEvent = (PlaylistRefreshEvent) o;
                        // Only position 1 with scrollToTop set scrolls this screen; other
                        // positions are ignored here.
                        if (playlistRefreshEvent.getPosition() == 1 && playlistRefreshEvent.isScrollToTop())
                            getMvpView().scrollToTop();
                    }
                    // Back-button events are forwarded only while a view is attached.
                    if (o instanceof BackBtnEvent && isViewAttached()) {
                        getMvpView().backBtnEventFromMain(((BackBtnEvent) o).getEventType());
                    }
                    if (o instanceof DeletePopularMediaEvent) {
                        DeletePopularMediaEvent deletePopularMediaEvent = (DeletePopularMediaEvent) o;
                        deletePopularMedia(deletePopularMediaEvent.getMediaId(), deletePopularMediaEvent.getPage());
                    }

                    if (o instanceof MediaRefreshEvent) {
                        // A media refresh reloads the landing data, which then calls refreshRecent
                        // or showSearchContent depending on mRefreshRecent.
                        loadSearchData();
                    }

                }));
    }
}
