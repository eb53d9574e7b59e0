/*
 * Loads, saves and deletes dictionary words through RxDataManager on the io scheduler and delivers
 * the results to a DictionaryMvpView on the main thread. attachView must run first, because it
 * creates the CompositeDisposable and the header that every request uses. A request made before
 * that throws a NullPointerException on compositeDisposable. Each subscription is added to the
 * composite, and detachView clears it so that pending requests stop calling back. A successful
 * save or delete also posts a WordSaveEvent on RxEventBus for other subscribers.
 */
package com.lormenix.superfan.rx.ui.dictionary;

import android.util.Log;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.dictionary.DictionaryDelete;
import com.lormenix.superfan.rx.data.model.dictionary.DictionarySearchResponse;
import com.lormenix.superfan.rx.data.model.eventbus.WordSaveEvent;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DictionaryPresenter extends RxBasePresenter<DictionaryMvpView> {

    /**
     * Assigned from outside, in DictionaryPresenter_.init_, and read in attachView to build the
     * header.
     */
    GlobalClass app;
    private CompositeDisposable compositeDisposable;
    private String header;

    @Override
    public void attachView(DictionaryMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
        // The header is computed once per attach, and every request reuses it until the next
        // attachView.
        header = LoginInterceptor.login(app);
    }

    public void getDictionarySearchWords(int page) {
        compositeDisposable.add(RxDataManager.getInstance().getDictionarySearchWords(header, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DictionarySearchResponse>() {
                    @Override
                    public void onNext(DictionarySearchResponse response) {
                        // Success needs both code 200 and a non-null result. Any other code, or a
                        // 200 with a null result, goes to networkError with the server message.
                        if (response.getCode() == 200 && response.getResult() != null) {
                            if (isViewAttached()) {
                                getMvpView().setWordsList(response.getResult().getMediaWords(), response.getResult().getSavedWords());
                            }
                        } else {
                            if (isViewAttached()) {
                                getMvpView().networkError(response.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().networkError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void saveWord(String word, int mediaId, int subtitle) {
        // This call and the success branch below use getMvpView without checking isViewAttached,
        // so the view must be attached both when saveWord is called and when its result arrives.
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().saveDictionaryWord(header, word, mediaId, subtitle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(save -> {
                    getMvpView().hideLoading();
                    getMvpView().saveSuccess(word);
                    postEvent();
                    Log.e("Fabric", "saveWord: success " + word);
                }, e -> {
                    if (isViewAttached()) {
                        getMvpView().hideLoading();
                        getMvpView().networkError(e.getMessage());
                    }
                }));
    }

    public void deleteWord(String word) {
        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance().deleteWord(header, word)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<DictionaryDelete>() {
                    @Override
                    public void onNext(DictionaryDelete dictionaryDelete) {
                        // Only code 200 counts as deleted. For any other code, networkError is
                        // called only when a message is present, so a failed reply with a null
                        // message produces no error callback.
                        if (dictionaryDelete.getCode() == 200) {
                            getMvpView().deleteSuccess();
                            postEvent();
                        } else {
                            if (dictionaryDelete.getMessage() != null) {
                                getMvpView().networkError(dictionaryDelete.getMessage());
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
                        // After a normal onNext this runs for both the 200 and the non-200 cases,
                        // so loading is hidden either way. On failure, onError hides it instead.
                        getMvpView().hideLoading();
                    }
                }));
    }

    /**
     * Both saveWord and deleteWord use this, so subscribers get a WordSaveEvent for deletions as
     * well.
     */
    private void postEvent() {
        RxEventBus.getInstance().post(new WordSaveEvent());
    }

    @Override
    public void detachView() {
        if (compositeDisposable != null) {
            // clear disposes the current subscriptions, and attachView creates a fresh composite
            // on the next attach.
            compositeDisposable.clear();
        }
        super.detachView();
    }
}
