/*
 * Presenter that requests media for a list of tags in popularity or recency order and hands the
 * result to the tag screen. The request runs on an io thread, where each returned media has its
 * minute difference set to null, and the view is updated on the main thread. attachView must run
 * before loadTagMedias, because it sets the user id and the CompositeDisposable. It also forwards
 * TagRefreshEvent tag names from RxEventBus to refreshTag.
 */
package com.lormenix.superfan.rx.ui.tag;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.eventbus.TagRefreshEvent;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.apache.commons.collections4.CollectionUtils;

@EBean
class TagPresenter extends RxBasePresenter<TagMvpView> {

    private static final String POPULAR = "popular";
    private static final String LATEST = "latest";

    @App
    protected GlobalClass app;

    private String mUserId;
    /**
     * Order of the latest request: true maps to popular, false to latest.
     */
    private boolean orderBy;
    private CompositeDisposable compositeDisposable;

    @Override
    public void attachView(TagMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
        mUserId = LoginInterceptor.login(app);
        setEvent();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposes pending loads and the event subscription; a new attach creates a fresh
        // container and subscribes again.
        compositeDisposable.clear();
    }

    private String getOrderBy() {
        if (orderBy) {
            return POPULAR;
        } else {
            return LATEST;
        }
    }

    void loadTagMedias(List<String> tags, boolean orderBy) {
        this.orderBy = orderBy;
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().getTagMedias(mUserId, tags, getOrderBy())
                .subscribeOn(Schedulers.io())
                .map(response -> {
                    // This lambda runs on the io thread, since the map sits after subscribeOn and
                    // before observeOn.
                    if (CollectionUtils.isNotEmpty(response.getResult().getMedias())) {
                        for (int i = 0; i < response.getResult().getMedias().size(); i++) {
                            response.getResult().getMedias()
                                    .get(i)
                                    .setMinuteDifference(null);
                        }
                    }
                    return response;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getMvpView().hideLoading();
                    // Only code 200 updates the list; for any other code the loading is hidden and
                    // the view gets no further call.
                    if (response.getCode() == 200) {
                        // An empty or absent media list counts as no results and shows the empty
                        // state.
                        if (CollectionUtils.isNotEmpty(response.getResult().getMedias())) {
                            getMvpView().showTagMedias(response.getResult().getMedias());
                        } else {
                            getMvpView().hideTagMedias();
                        }
                    }
                }, error -> {
                    getMvpView().hideLoading();
                    getMvpView().networkError(error.getMessage());
                }));
    }

    private void setEvent() {
        compositeDisposable.add(RxEventBus.getInstance().getEvents().subscribe(event -> {
            if (event instanceof TagRefreshEvent) {
                getMvpView().refreshTag(((TagRefreshEvent) event).getTagName());
            }
        }));
    }
}
