/*
 * Sends save and delete requests for a script comment, runs them on the io scheduler and delivers
 * results on the Android main thread to the attached view. attachView must be called before either
 * request, since it creates the disposable container and resolves userId. A successful save or
 * delete also posts a ScriptsRefreshEvent on RxEventBus. detachView disposes pending requests so
 * late results do not reach a screen that is gone.
 */
package com.lormenix.superfan.rx.ui.add_script_comment;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.model.eventbus.ScriptsRefreshEvent;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean
public class ScriptCommentPresenter extends RxBasePresenter<ScriptCommentMvpView> {

  @App
  GlobalClass app;
  private CompositeDisposable compositeDisposable;
  private String userId;

  @Override
  public void attachView(ScriptCommentMvpView mvpView) {
    super.attachView(mvpView);
    // A fresh container on every attach keeps subscriptions from an earlier attach out of this
    // one.
    compositeDisposable = new CompositeDisposable();
    // Resolved once per attach and reused as the user id for every save and delete request.
    userId = LoginInterceptor.login(app);
  }

  @Override
  public void detachView() {
    super.detachView();
    // clear disposes every pending request but leaves the container usable.
    compositeDisposable.clear();
  }

  public void saveMyComment(String comment, int mediaId, int mediaScriptId) {
    getMvpView().showLoading();
    compositeDisposable.add(
        RxDataManager.getInstance().saveMyScriptComment(userId, comment, mediaId, mediaScriptId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseResponse -> {
                  getMvpView().hideLoading();
                  // Only code 200 counts as success; any other code, such as 500, passes the
                  // server's message to networkError.
                  if (baseResponse.getCode() == 200) {
                    getMvpView().saveSuccess();
                    // Posted after saveSuccess, even though the activity finishes inside that
                    // callback.
                    postEvent();
                  } else {
                    getMvpView().networkError(baseResponse.getMessage());
                  }
                }, throwable -> {
                  getMvpView().hideLoading();
                  getMvpView().networkError(throwable.getMessage());
                }
            )
    );
  }

  public void deleteScript(int mediaId, int mediaScriptId) {
    getMvpView().showLoading();
    compositeDisposable.add(
        RxDataManager.getInstance().deleteSuperFanScript(userId, mediaId, mediaScriptId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> {
                  getMvpView().hideLoading();
                  getMvpView().deleteSuccess();
                  postEvent();
                }, throwable -> {
                  getMvpView().hideLoading();
                  getMvpView().networkError(throwable.getMessage());
                }
            )
    );
  }

  private void postEvent() {
    RxEventBus.getInstance().post(new ScriptsRefreshEvent());
  }
}
