/*
 * Registers a user and uploads a profile image, reporting the outcomes to a RegisterMvpView.
 * register turns the given map into JSON with Gson, passes it through CryptoUtils.encrypt and
 * sends the result. On code 200 it stores the returned profile in preferences and calls
 * registerSuccess; other codes go to specific view callbacks. Both requests add their
 * subscriptions to a CompositeDisposable that attachView creates and detachView clears, so calls
 * need an attached view.
 */
package com.lormenix.superfan.rx.ui.registeruser;

import com.google.gson.Gson;
import com.lormenix.superfan.common.utils.CryptoUtils;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.login.Result;
import com.lormenix.superfan.model.rest.response.login.UploadResponse;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.register.RegisterResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;

public class RxRegisterPresenter extends RxBasePresenter<RegisterMvpView> {

    private CompositeDisposable compositeDisposable;
    /**
     * Package-private so the RxRegisterPresenter_ subclass can set it in init_; the success path
     * of register writes through it.
     */
    PreferenceUtil_ pref;

    @Override
    public void attachView(RegisterMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
    }

    public void register(Map<String, Object> jsonObject) {

        // Loading is hidden in onComplete or onError, not in onNext.
        getMvpView().showLoading();

        // The whole map becomes a single JSON string, which is encrypted before it is passed to
        // userRegister.
        String params = CryptoUtils.encrypt(new Gson().toJson(jsonObject));

        compositeDisposable.add(RxDataManager.getInstance()
                .userRegister(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RegisterResponse>() {

                    @Override
                    public void onNext(RegisterResponse registerResponse) {
                        // Code 200 means success. Codes 8002, 8003, 8004 and 8005 each go to their
                        // own view callback, and any other code passes the server message to
                        // networkError. onComplete still hides loading in every case.
                        if (registerResponse.getCode() == 200) {


                            // Copies the profile fields into a login Result so they can be stored
                            // as one Gson JSON string under socialData; the id is not copied here
                            // and is saved separately under userId.
                            Result result = new Result();
                            result.setThumbnail(registerResponse.getResult().getThumbnail());
                            result.setClientId(registerResponse.getResult().getClientId());
                            result.setNickname(registerResponse.getResult().getNickname());
                            result.setChannelCount(registerResponse.getResult().getChannelCount());
                            result.setLevel(registerResponse.getResult().getLevel());
                            result.setHeartCount(registerResponse.getResult().getHeartCount());
                            result.setPercentage(registerResponse.getResult().getPercentage());
                            result.setToLevelUpHeartCount(registerResponse.getResult().getToLevelUpHeartCount());
                            result.setLoginType(registerResponse.getResult().getLoginType());
                            result.setEmail(registerResponse.getResult().getEmail());

                            pref.socialData().put(new Gson().toJson(result));
                            pref.userId().put(registerResponse.getResult().getId());
                            pref.nickname().put(registerResponse.getResult().getNickname());
                            pref.email().put(registerResponse.getResult().getEmail());
                            // The login flag is set only after all profile values are stored, and
                            // the view hears of success last.
                            pref.login().put(true);
                            getMvpView().registerSuccess();

                        } else if (registerResponse.getCode() == 8002) {
                            getMvpView().nickDuplicate();
                        } else if (registerResponse.getCode() == 8003) {
                            getMvpView().emojiError();
                        } else if (registerResponse.getCode() == 8004) {
                            getMvpView().clientIdDuplicate();
                        } else if (registerResponse.getCode() == 8005) {
                            getMvpView().alreadyResisted();
                        } else {
                            getMvpView().networkError(registerResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Reports the throwable's message, which may be null, then hides loading,
                        // because onComplete does not follow an error.
                        getMvpView().networkError(error.getMessage());
                        getMvpView().hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        getMvpView().hideLoading();
                    }
                })
        );
    }

    /**
     * Uploads one multipart image part. On code 200 the result string goes to userUploadSuccess as
     * the image path; otherwise the server message goes to networkError.
     */
    public void uploadImage(MultipartBody.Part file) {

        getMvpView().showLoading();
        compositeDisposable.add(RxDataManager.getInstance()
                .imageUpload(null, file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UploadResponse>() {

                    @Override
                    public void onNext(UploadResponse uploadResponse) {
                        if (uploadResponse.getCode() == 200) {
                            getMvpView().userUploadSuccess(uploadResponse.getResult());
                        } else {
                            getMvpView().networkError(uploadResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().networkError(e.getMessage());
                        getMvpView().hideLoading();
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
        super.detachView();
        // The null check lets detachView run even if attachView never created the disposable;
        // clear disposes any register or upload request still in flight.
        if (compositeDisposable != null) {
            this.compositeDisposable.clear();
        }
    }

}
