/*
 * Presenter that loads category data for a whole field or a single category, pushes it to the
 * CategoryMvpView and reloads when bus events arrive. attachView must run before any load: it
 * creates the disposable container, reads the login header and subscribes to RxEventBus.
 * detachView clears every subscription. Requests run on the io scheduler and report on the main
 * thread. The sort order, selected group position and category id are kept in fields, and they
 * decide which request each refresh makes.
 */
package com.lormenix.superfan.rx.ui.category;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.FanRefreshEvent;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.model.rest.response.category.Category;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.category.CategoryResult;
import com.lormenix.superfan.rx.data.model.eventbus.CategorySortEvent;
import com.lormenix.superfan.rx.data.model.eventbus.GroupPositionEvent;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class RxCategoryPresenter extends RxBasePresenter<CategoryMvpView> {

    /**
     * Set by the subclass's init_ and used here only to build the login header.
     */
    GlobalClass app;

    private int mFieldId;
    /**
     * Position 0 means the whole-field request; any other position means a single category,
     * reloaded through categoryId.
     */
    private int groupPosition = 0;
    private int categoryId = 0;
    private boolean mOrderByFan;
    private CompositeDisposable mCompositeDisposable;
    private String header;

    @Override
    public void attachView(CategoryMvpView mvpView) {
        super.attachView(mvpView);
        mCompositeDisposable = new CompositeDisposable();
        // The header is read once per attach and reused for every request until the next attach.
        header = LoginInterceptor.login(app);
        setEvent();
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Stores fieldId and the order so that later refresh events repeat the same request.
     */
    public void loadCategory(boolean orderByFan, int fieldId) {
        getMvpView().showLoading();
        mFieldId = fieldId;
        mOrderByFan = orderByFan;
        mCompositeDisposable.add(RxDataManager.getInstance()
                .getNewCategory(header, fieldId, orderByFan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<List<Category>>() {
                    @Override
                    public void onNext(List<Category> list) {
                        // The group list appears only when the response has more than one
                        // category; the first category is shown in every case. Example: three
                        // categories show a group list built with the current groupPosition, then
                        // category 0.
                        if (list.size() > 1) {
                            getMvpView().showGroupList(CategoryResult.getCategoryGroupList(list, groupPosition));
                        }
                        getMvpView().showCategory(list.get(0));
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

    /**
     * The argument is not stored, and the order comes from mOrderByFan. Refresh events use the
     * categoryId field that GroupPositionEvent sets.
     */
    public void loadCategoryStar(int categoryId) {
        getMvpView().showLoading();
        mCompositeDisposable.add(RxDataManager.getInstance()
                .getCategoryStar(header, categoryId, mOrderByFan)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Category>() {
                    @Override
                    public void onNext(Category category) {
                        getMvpView().showCategory(category);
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


    private void setEvent() {
        mCompositeDisposable.add(RxEventBus.getInstance().getEvents()
                .subscribe(o -> {
                    // Refresh events repeat the last kind of request: the field request at group
                    // 0, otherwise the stored category.
                    if (o instanceof FanRefreshEvent ||
                            o instanceof MediaRefreshEvent) {
                        if (groupPosition == 0) {
                            loadCategory(mOrderByFan, mFieldId);
                        } else {
                            loadCategoryStar(categoryId);
                        }

                    }
                    // A position change only records state; the next refresh or sort event uses
                    // it.
                    if (o instanceof GroupPositionEvent) {
                        groupPosition = ((GroupPositionEvent) o).getPosition();
                        categoryId = ((GroupPositionEvent) o).getCategoryId();
                    }
                    if (o instanceof CategorySortEvent) {
                        // The new order is saved first, so loadCategoryStar picks it up through
                        // mOrderByFan.
                        mOrderByFan = ((CategorySortEvent) o).isOrderByFan();
                        if (groupPosition == 0) {
                            loadCategory(((CategorySortEvent) o).isOrderByFan(), mFieldId);
                        } else {
                            loadCategoryStar(categoryId);
                        }
                    }

                })
        );
    }

}
