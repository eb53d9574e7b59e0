/*
 * Presenter that fetches a collection's media and stars through RxDataManager on an I/O thread and
 * hands the results to the attached view on the main thread. attachView must come first, because
 * it creates the CompositeDisposable that every request and the event-bus subscription are added
 * to; detachView clears them all. The last requested collection id is kept so that a
 * PlaylistRefreshEvent with refresh-all set reloads that collection. A response counts as success
 * only with code 200 and a non-empty list; anything else is shown as an error message.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.mediacollection.CollectionStarsResponse;
import com.lormenix.superfan.rx.data.model.mediacollection.MediaCollectionResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;

@EBean
class MediaCollectionPresenter extends RxBasePresenter<MediaCollectionMvpView> {

    @App
    GlobalClass app;
    private CompositeDisposable compositeDisposable;
    private static final String ORDER_BY_POPULAR = "popular";
    private static final String ORDER_BY_NEW = "new";
    /**
     * Last collection id passed to loadGroupMedia, reused by the event-bus refresh; it is 0 until
     * the first load.
     */
    private int id;

    @Override
    public void attachView(MediaCollectionMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
        playListRefresh();
    }

    /**
     * sortByList true requests "popular" ordering and false requests "new"; for example,
     * loadGroupMedia(7, false) fetches collection 7 newest first.
     */
    void loadGroupMedia(int id, boolean sortByList) {

        String sortBy = ORDER_BY_NEW;
        if (sortByList) {
            sortBy = ORDER_BY_POPULAR;
        }
        this.id = id;
        getMvpView().showLoading();

        compositeDisposable.add(RxDataManager.getInstance().getMediaCollection(LoginInterceptor.login(app), id, sortBy)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<MediaCollectionResponse>() {
                    @Override
                    public void onNext(MediaCollectionResponse response) {
                        if (response.getCode() == 200) {
                            if (CollectionUtils.isNotEmpty(response.getResult().getMedias())) {
                                getMvpView().showGroupMedia(response.getResult().getMedias());

                                // Stars are delivered after the media so the adapter already holds
                                // items when it decides whether to insert the star row. Stars are
                                // skipped entirely when the media list is empty.
                                if (CollectionUtils.isNotEmpty(response.getResult().getStars())) {
                                    getMvpView().showCollectionStars(response.getResult().getStars());
                                }
                            } else {
                                // A 200 reply with no media is treated like a failure, and its
                                // message is shown.
                                getMvpView().networkError(response.getMessage());
                            }
                        } else {
                            getMvpView().networkError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The progress bar is hidden in onError and onComplete; the error branches
                        // of onNext leave that to onComplete.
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
     * Fetches only the star list for a collection; success needs code 200 and at least one star.
     */
    void loadStars(int collectionId) {
        getMvpView().showLoading();

        compositeDisposable.add(RxDataManager.getInstance().getCollectionStars(LoginInterceptor.login(app), collectionId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<CollectionStarsResponse>() {

                    @Override
                    public void onNext(CollectionStarsResponse starsResponse) {
                        if (starsResponse.getCode() == 200 && CollectionUtils.isNotEmpty(starsResponse.getResult())) {
                            getMvpView().showCollectionStars(starsResponse.getResult());
                        } else {
                            getMvpView().networkError(starsResponse.getMessage());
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

    private void playListRefresh() {
        compositeDisposable.add(RxEventBus.getInstance().getEvents()
                .subscribe(o -> {
                    // Any other event type on the shared bus is ignored.
                    if (o instanceof PlaylistRefreshEvent) {
                        if (((PlaylistRefreshEvent) o).isRefreshAll()) {
                            // Always reloads with popular ordering, whatever order the user last
                            // picked.
                            loadGroupMedia(id, true);
                        }
                    }
                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        // The null check covers a detach without a prior attach. clear disposes all requests and
        // the bus subscription, and the next attachView makes a fresh container.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
