/*
 * Drives the my-feed screen. It fetches the feed and paged feed media through RxDataManager on an
 * io thread, delivers the results on the Android main thread to the attached MyFeedMvpView, and
 * reacts to events posted on RxEventBus. attachView must come before any load call, because it
 * creates the CompositeDisposable that every request and the event subscription are added to;
 * detachView clears it. pref and app are not set in this class and must be filled in, as
 * RxMyFeedPresenter_ does, before attachView, which reads preferences at once. Non-200 response
 * codes and stream errors both end in networkError.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.FanRefreshEvent;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.model.eventbus.UpdatedNewMediaEvent;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.eventbus.IntroMediaCloseEvent;
import com.lormenix.superfan.rx.data.model.myfeed.MyFeedMediaResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class RxMyFeedPresenter extends RxBasePresenter<MyFeedMvpView> {
    PreferenceUtil_ pref;
    GlobalClass app;

    /**
     * Holds every subscription made between attachView and detachView; clear() disposes them and
     * leaves the container reusable.
     */
    private CompositeDisposable compositeDisposable;


    @Override
    public void attachView(MyFeedMvpView myFeedMvpView) {
        super.attachView(myFeedMvpView);
        // Uses only preferences, so it can run before the disposable container exists.
        checkNeedToUpdate();
        // A fresh container on each attach, so a re-attach starts with no subscriptions left from
        // an earlier view.
        compositeDisposable = new CompositeDisposable();
        setEvent();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing pending requests and the bus subscription keeps their callbacks from reaching
        // a view that is gone.
        compositeDisposable.clear();
    }

    /**
     * pullToRefresh picks the progress UI: true leaves the swipe indicator the caller already
     * shows and hides it at the end, while false shows and later hides the full loading view. The
     * success and error paths both hide the same indicator before anything else.
     */
    public void loadMyFeed(boolean pullToRefresh) {
        if(!pullToRefresh) {
            getMvpView().showLoading();
        }
        compositeDisposable.add(RxDataManager.getInstance().getMyFeed(LoginInterceptor.login(app))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(myFeed -> {
                    if (pullToRefresh) {
                        getMvpView().hidePullToRefresh();
                    } else {
                        getMvpView().hideLoading();
                    }

                    // Only code 200 counts as success; any other code shows the server's message
                    // through networkError.
                    if (myFeed.getCode() == 200) {
                        getMvpView().success(myFeed.getResult());
                    } else {
                        getMvpView().networkError(myFeed.getMessage());
                    }

                }, error -> {
                    if (pullToRefresh) {
                        getMvpView().hidePullToRefresh();
                    } else {
                        getMvpView().hideLoading();
                    }
                    getMvpView().networkError(error.getMessage());
                }));
    }

    public void loadMyFeedMedias(int page) {
        // Shows the full loading view for every page, including page 1.
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getMyFeedMedia(LoginInterceptor.login(app), page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MyFeedMediaResponse>() {
                    @Override
                    public void onNext(MyFeedMediaResponse myFeedMediaResponse) {
                        getMvpView().hideLoading();
                        // Page 1 with data only hides loading, and items are appended only from
                        // page 2 onward. A 200 response with a null or empty list is the end of
                        // the feed: nothing is reported, so paging stays stopped.
                        if (myFeedMediaResponse.getCode() == 200) {
                            if (page > 1 && CollectionUtils.isNotEmpty(myFeedMediaResponse.getResult())) {
                                getMvpView().addNewMedia(myFeedMediaResponse.getResult());
                            }
                        } else {
                            getMvpView().networkError(myFeedMediaResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hideLoading();
                        getMvpView().networkError(e.getMessage());
                    }

                    // Nothing to do here; each response is fully handled in onNext.
                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Asks the server to close the intro media section and, when that call completes, reloads the
     * whole feed with the full loading view. subscribeOn still moves the request to the io thread
     * even though it comes after observeOn.
     */
    private void closeIntroMedia() {
        compositeDisposable.add(RxDataManager.getInstance().closeIntroMedia(LoginInterceptor.login(app))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    loadMyFeed(false);
                }, throwable -> getMvpView().networkError(throwable.getMessage()))
        );
    }

    /**
     * One bus subscription dispatches events by type. The checks are separate ifs rather than
     * else-ifs, and any event type not listed is ignored.
     */
    private void setEvent() {
        compositeDisposable.add(RxEventBus.getInstance().getEvents()
                .subscribe(o -> {
                    if (o instanceof PlaylistRefreshEvent) {
                        PlaylistRefreshEvent event = (PlaylistRefreshEvent) o;
                        // Example: position 0 with scroll-to-top set only scrolls. Any other
                        // playlist event reloads the feed when refreshAll is set and is otherwise
                        // ignored.
                        if (event.getPosition() == 0 && event.isScrollToTop()) {
                            getMvpView().scrollToTop();
                        } else if (event.isRefreshAll()) {
                            this.loadMyFeed(false);
                        }
                    }
                    // A fan or media change reloads the feed with the full loading view.
                    if (o instanceof FanRefreshEvent || o instanceof MediaRefreshEvent) {
                        loadMyFeed(false);
                    }
                    // Only shows the count to the user; the feed is not reloaded here.
                    if(o instanceof UpdatedNewMediaEvent) {
                        getMvpView().showNewUpdatedMediaDialog(((UpdatedNewMediaEvent) o).getMediaCount());
                    }
                    if(o instanceof IntroMediaCloseEvent) {
                        closeIntroMedia();
                    }
                })
        );
    }

    // Shows the update view again once the "update later" date has passed
    private void checkNeedToUpdate() {
        // Both dates are month:day text. For example, saved "3:15" and today "03:16" parse to 3/15
        // and 3/16, so today counts as later. The saved day is never after today, so any other
        // month:day is later, also in a later year. The default "0:0" makes any date later.
        String currentDate = new SimpleDateFormat("MM:dd", Locale.KOREA).format(new Date());
        String[] currentDateSplit = currentDate.split(":");
        int currentMonth = Integer.parseInt(currentDateSplit[0]);
        int currentDay = Integer.parseInt(currentDateSplit[1]);

        // When nothing is saved, "0:0" is used; a saved value not in month:day form would throw in
        // split indexing or parseInt.
        String savedDate = pref.updateLaterSavedTime().getOr("0:0");
        String[] saveDateSplit = savedDate.split(":");
        int savedMonth = Integer.parseInt(saveDateSplit[0]);
        int savedDay = Integer.parseInt(saveDateSplit[1]);

        // The same month and day means "later" was chosen today, so nothing changes. Otherwise
        // showUpdateView is set only while needToUpdate is stored as true, and it is never reset
        // here.
        if (currentMonth != savedMonth || currentDay != savedDay) {
            if(pref.needToUpdate().getOr(false)) {
                pref.showUpdateView().put(true);
            }
        }
    }
}
