/*
 * Sends a push message id for the stored user to the server through RxDataManager. The call runs
 * on the IO scheduler, and its result is logged on the main thread. destroy cancels any request
 * still in flight. The subclass supplies pref.
 */
package com.lormenix.superfan.presenter;

import android.util.Log;

import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.RxDataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class MessageIdPresenter {

    PreferenceUtil_ pref;

    private CompositeDisposable compositeDisposable;

    /**
     * clear disposes the current subscriptions but leaves the container usable, so updatePush
     * still works after destroy.
     */
    public void destroy() {
        if(compositeDisposable!=null) {
            compositeDisposable.clear();
        }
    }

    public void updatePush(String pushMessageId)
    {
        // The container is created on first use, so destroy before any update does nothing.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        // Falls back to the fixed id "99999" when no user id is stored, and errors are dropped
        // without effect.
        compositeDisposable.add(RxDataManager.getInstance().pushUpdate(pref.userId().getOr("99999"),pushMessageId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pushUpdateId -> {

                    Log.e("pushtest", "updatePush: " + pushUpdateId.getResult());

                }, throwable -> {

                }));
    }
}
