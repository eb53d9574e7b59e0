/*
 * Runs the video screen's script requests through RxDataManager, each on the io scheduler with
 * results handled on the main thread and passed to the VideoMvpView. attachView must be called
 * first: it creates the CompositeDisposable that the request methods add to, and it builds the
 * login header from app, so app has to be set beforehand, as VideoPresenter_ does. Loading the
 * question or the full script broadcasts purchase, media and playlist refresh events on
 * completion. Updating incomplete scripts broadcasts a scripts refresh event instead. detachView
 * disposes the tracked requests.
 */
package com.lormenix.superfan.rx.ui.video;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.MediaRefreshEvent;
import com.lormenix.superfan.model.eventbus.PlaylistRefreshEvent;
import com.lormenix.superfan.model.eventbus.PurchaseRefreshEvent;
import com.lormenix.superfan.model.eventbus.ScriptsRefreshEvent;
import com.lormenix.superfan.model.rest.response.question.PlayTime;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.question.InsertScript;
import com.lormenix.superfan.rx.data.model.question.QuestionResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class VideoPresenter extends RxBasePresenter<VideoMvpView>{
    private CompositeDisposable compositeDisposable;
    /**
     * Login header computed once per attach and reused by every request method except
     * recordPlayTime, which builds its own.
     */
    private String header;

    @Override
    public void attachView(VideoMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
        header = LoginInterceptor.login(app);
    }

    /**
     * Assigned by VideoPresenter_ before attachView reads it.
     */
    GlobalClass app;

    public void getQuestion(int videoId, int page) {
        compositeDisposable.add(RxDataManager.getInstance().getQuestion(header, videoId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<QuestionResponse>() {
                    @Override
                    public void onNext(QuestionResponse questionResponse) {
                        // Only code 200 delivers the result; other codes report the response
                        // message. Both paths check isViewAttached, so a response that arrives
                        // without an attached view is dropped.
                        if (questionResponse.getCode() == 200) {
                            if (isViewAttached()){
                                getMvpView().setQuestionScript(questionResponse.getResult());
                            }
                        } else {
                            if (isViewAttached()) {
                                getMvpView().networkError(questionResponse.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().networkError(e.getMessage());
                        }
                    }

                    // Runs after onNext whatever the response code, but not after onError, so a
                    // non-200 reply still triggers the purchase refresh.
                    @Override
                    public void onComplete() {
                        refreshPurchaseInfo();
                    }

                }));
    }

    /**
     * Success is signalled by completion alone, with no result value; failure forwards the error
     * message.
     */
    public void insertScript(int videoId, InsertScript insertScript) {
        compositeDisposable.add(RxDataManager.getInstance().insertScript(header, videoId, insertScript)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getMvpView().insertScriptSuccess(),
                        error -> getMvpView().networkError(error.getMessage())));
    }

    public void deleteScript(int videoId, int scriptId) {
        compositeDisposable.add(RxDataManager.getInstance().deleteSuperFanScript(header, videoId, scriptId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> getMvpView().deleteSuperFanScriptSuccess(),
                        error -> getMvpView().networkError(error.getMessage())));
    }

    /**
     * Emitted script lists go to the view when it is attached. After completion, refreshScript
     * broadcasts a scripts refresh, which an error skips.
     */
    public void updateIncompleteScript(int videoId, List<Scripts> scriptsList) {
        compositeDisposable.add(RxDataManager.getInstance().updateIncompleteScript(header, videoId, scriptsList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if (isViewAttached()) {
                        getMvpView().updateIncompleteScriptSuccess(data);
                    }
                },
                        error -> getMvpView().networkError(error.getMessage()), this::refreshScript));
    }

    /**
     * On completion, purchase, media and playlist refreshes are broadcast, as after getQuestion.
     */
    public void getFullVideoScript(int videoId) {
        compositeDisposable.add(RxDataManager.getInstance().getFullScript(header, videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getMvpView().setFullVideoScript(result),
                        error -> getMvpView().networkError(error.getMessage()),
                        this::refreshPurchaseInfo));
    }

    /**
     * Unlike getFullVideoScript, completion triggers no refresh broadcast.
     */
    public void getCompleteVideoScript(int videoId) {
        compositeDisposable.add(RxDataManager.getInstance().getCompletedScript(header, videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> getMvpView().setCompleteVideoScript(result),
                        error -> getMvpView().networkError(error.getMessage())));
    }

    /**
     * The outcome is only logged, and the view is told nothing either way. It is kept out of
     * compositeDisposable, because onDestroy detaches right after calling this.
     */
    public void recordPlayTime(PlayTime time) {
        // Builds a fresh header rather than using the cached field, so it does not rely on
        // attachView having filled it.
        RxDataManager.getInstance().recordPlayTime(LoginInterceptor.login(app), time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> Timber.e("success record play time : "+time.getTime()),
                        error -> Timber.e("record play time error: "+error.getMessage()));
    }

    /**
     * Posts to both the UI bus and RxEventBus so that subscribers on either receive the purchase
     * and media events. The playlist event goes only to RxEventBus and is flagged to refresh
     * everything.
     */
    private void refreshPurchaseInfo() {
        BusProvider.getUIBusInstance().post(new PurchaseRefreshEvent());
        BusProvider.getUIBusInstance().post(new MediaRefreshEvent());

        RxEventBus.getInstance().post(new PlaylistRefreshEvent().setRefreshAll(true));
        RxEventBus.getInstance().post(new PurchaseRefreshEvent());
        RxEventBus.getInstance().post(new MediaRefreshEvent());
    }

    /**
     * Notifies script listeners on both buses.
     */
    private void refreshScript() {
        BusProvider.getUIBusInstance().post(new ScriptsRefreshEvent());
        RxEventBus.getInstance().post(new ScriptsRefreshEvent());
    }

    @Override
    public void detachView() {
        // Disposes the tracked requests so their callbacks stop; subscriptions started by
        // recordPlayTime are not among them.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        super.detachView();
    }


}
