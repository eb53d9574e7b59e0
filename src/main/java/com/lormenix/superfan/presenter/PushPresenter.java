/*
 * Turns push notifications and sound on or off for the logged-in user through RxDataManager. Each
 * setter starts a request on the IO scheduler and logs success or failure on the main thread. All
 * requests share one CompositeDisposable, which destroy clears. The subclass supplies app.
 */
package com.lormenix.superfan.presenter;

import android.util.Log;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.data.RxDataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class PushPresenter {

    GlobalClass app;

    /**
     * Created with the object, so both setters can add to it at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    public void setPush(boolean push)
    {
        // The login value is read from app on each call, so app must be set before a setter is
        // called.
        compositeDisposable.add(RxDataManager.getInstance().setPush(LoginInterceptor.login(app),push)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {

                    Log.e("ContentValues", "setPush: success");

                }, throwable -> {

                    Log.e("ContentValues", "setPush: fail");

                }));
    }

    public void setSound(boolean sound)
    {
        compositeDisposable.add(RxDataManager.getInstance().setSound(LoginInterceptor.login(app),sound)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {

                    Log.e("ContentValues", "setSound: success");

                }, throwable -> {

                    Log.e("ContentValues", "setSound: fail");

                }));
    }

    /**
     * clear cancels pending requests but keeps the container open for later setters.
     */
    public void destroy()
    {
        if(compositeDisposable!=null)
        {
            compositeDisposable.clear();
        }
    }
}
