/*
 * Loads the current user, uploads a profile image and submits profile edits for the profile
 * screen, each as an RxDataManager request run on the io scheduler and observed on the main
 * thread. attachView must come before any request: it creates the CompositeDisposable the requests
 * join and the login header they send, and detachView clears that container. Results flow back
 * through ProfileUpdateMvpView; failures and unexpected codes go to networkError, apart from the
 * duplicate-nickname code. loadUserData also caches the heart count and thumbnail in preferences,
 * and a confirmed profile update posts a ProfileRefreshEvent.
 */
package com.lormenix.superfan.rx.ui.profileupdate;

import com.google.gson.Gson;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.CryptoUtils;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.eventbus.ProfileRefreshEvent;
import com.lormenix.superfan.model.rest.response.login.ProfileUpdate;
import com.lormenix.superfan.model.rest.response.login.UploadResponse;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.rxuser.UserResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;
import com.lormenix.superfan.rx.util.RxEventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Package-private; callers obtain it through ProfileUpdatePresenter_.getInstance_, which also sets
 * app and pref.
 */
class ProfileUpdatePresenter extends RxBasePresenter<ProfileUpdateMvpView> {

    GlobalClass app;

    PreferenceUtil_ pref;

    private CompositeDisposable compositeDisposable;
    private String header;

    @Override
    public void attachView(ProfileUpdateMvpView mvpView) {
        super.attachView(mvpView);
        compositeDisposable = new CompositeDisposable();
        // Built once per attach from app and reused by all three requests.
        header = LoginInterceptor.login(app);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Disposing pending requests here keeps their callbacks from touching the detached view.
        compositeDisposable.clear();
    }

    void loadUserData() {
        getMvpView().showLoading();
        compositeDisposable.add(
                RxDataManager.getInstance().getUser(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<UserResponse>() {
                    @Override
                    public void onNext(UserResponse response) {
                        if (response.getCode() == 200 && response.getResult() != null) {
                            getMvpView().showUserResult(response.getResult());
                            // Both preferences are written only after showUserResult, and only for
                            // a 200 response carrying a result; the heart count goes through
                            // Integer.valueOf before it is stored.
                            pref.toLevelUpHeartCount().put(Integer.valueOf(response.getResult().getToLevelUpHeartCount()));
                            pref.myThumbnail().put(response.getResult().getThumbnail());
                        } else {
                            getMvpView().networkError(response.getMessage());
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

    void uploadImage(MultipartBody.Part part) {
        getMvpView().showLoading();
        compositeDisposable.add(
                RxDataManager.getInstance().imageUpload(header, part)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<UploadResponse>() {
                            @Override
                            public void onNext(UploadResponse response) {
                                // Unlike the other requests, success here checks only the code;
                                // the result string is passed on as the thumbnail value, and the
                                // activity sends it with the next profile update.
                                if (response.getCode() == 200) {
                                    getMvpView().userUploadSuccess(response.getResult());
                                } else {
                                    getMvpView().networkError(response.getMessage());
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
                        })
        );
    }

    void profileUpdate(Map<String, Object> parameters) {
        // The parameter map is serialized to JSON with Gson and the whole string is encrypted by
        // CryptoUtils, so the server receives one encrypted value rather than separate fields; for
        // example a map holding nickname and email becomes one JSON object, then one encrypted
        // string. Gson leaves out map entries whose value is null.
        String gsonString = new Gson().toJson(parameters);
        String paramsValues = CryptoUtils.encrypt(gsonString);
        getMvpView().showLoading();
        compositeDisposable.add(
                RxDataManager.getInstance().profileUpdate(header, paramsValues)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<ProfileUpdate>() {
                            @Override
                            public void onNext(ProfileUpdate response) {
                                // Success needs both code 200 and a returned id equal to the
                                // stored userId; a 200 whose id differs falls through to
                                // networkError with the server message. The id is read only when
                                // the code is 200, because && short-circuits.
                                if (response.getCode() == 200 && response.getResult().getId().equals(pref.userId().get())) {
                                    getMvpView().userUpdateSuccess();
                                    postEvent();
                                } else if (response.getCode() == 8002) {
                                    // Code 8002 is the only response reported as a duplicate
                                    // nickname.
                                    getMvpView().nickNameDuplicate();
                                } else {
                                    getMvpView().networkError(response.getMessage());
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
                        })
        );
    }

    /**
     * Lets other RxEventBus subscribers reload the profile after it changed.
     */
    private void postEvent() {
        RxEventBus.getInstance().post(new ProfileRefreshEvent());
    }
}
