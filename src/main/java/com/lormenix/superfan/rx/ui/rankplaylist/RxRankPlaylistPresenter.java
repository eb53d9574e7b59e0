/*
 * Loads the ranked playlist for a sort key and hands it to the attached RankPlaylistMvpView.
 * attachView creates a CompositeDisposable, each load adds its subscription to it and detachView
 * clears it, so loads belong between attach and detach.
 */
package com.lormenix.superfan.rx.ui.rankplaylist;

import com.lormenix.superfan.model.rest.response.rankplaylist.RankPlaylist;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class RxRankPlaylistPresenter extends RxBasePresenter<RankPlaylistMvpView> {

    /**
     * Created fresh on every attachView and null before the first one.
     */
    private CompositeDisposable mCompositeDisposable;

    @Override
    public void attachView(RankPlaylistMvpView mvpView) {
        super.attachView(mvpView);
        mCompositeDisposable = new CompositeDisposable();
    }

    public void loadRankPlaylist(String sort) {

        // The loading indicator stays visible through onNext and is hidden only by onComplete or
        // onError.
        getMvpView().showLoading();
        // The fetch runs on the io scheduler and the callbacks run on the main thread, so the view
        // methods are called on the UI thread.
        mCompositeDisposable.add(RxDataManager.getInstance()
                .getRankPlaylist(sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<RankPlaylist>>() {

                    @Override
                    public void onNext(List<RankPlaylist> rankPlaylist) {
                        // isEmpty treats both null and a zero-size list as empty, so either case
                        // shows the empty state instead of the list.
                        if (CollectionUtils.isEmpty(rankPlaylist)) {
                            getMvpView().showEmptyList();
                        } else {
                            getMvpView().showRankPlaylist(rankPlaylist);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        getMvpView().hideLoading();
                        getMvpView().networkError(error.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        getMvpView().hideLoading();
                    }
                })
        );
    }

    @Override
    public void detachView() {
        // Clearing before super.detachView disposes pending loads, so their callbacks stop before
        // the view is detached.
        mCompositeDisposable.clear();
        super.detachView();
    }
}
