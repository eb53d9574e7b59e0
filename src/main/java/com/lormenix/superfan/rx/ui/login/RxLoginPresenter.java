/*
 * Drives the login screen through network calls that run on the io scheduler, deliver on the
 * Android main thread, and are tracked in one CompositeDisposable. The email flow is a chain.
 * getLoginToken stores the access and refresh tokens, then getSuperfanUid fetches the uid with a
 * Bearer header, refreshing the tokens on a 401 and retrying. homeglishLogin then exchanges the
 * uid for a profile saved in preferences. login sends encrypted parameters through
 * RxDataManager.login. The update-check methods may show an update dialog or continue into
 * getSuperfanUid. Results go back to LoginMvpView, and stream errors are classed by connectivity
 * in streamError.
 */
package com.lormenix.superfan.rx.ui.login;

import android.util.Log;

import com.google.gson.Gson;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.CryptoUtils;
import com.lormenix.superfan.common.utils.NetworkUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.rx.data.RxDataManager;
import com.lormenix.superfan.rx.data.model.login.AccessTokenRefreshResponse;
import com.lormenix.superfan.rx.data.model.login.LoginModel;
import com.lormenix.superfan.rx.data.model.login.LoginTokenResponse;
import com.lormenix.superfan.rx.data.model.login.SuperfanUidResponse;
import com.lormenix.superfan.rx.rxbase.RxBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.Map;

import retrofit2.HttpException;

public class RxLoginPresenter extends RxBasePresenter<LoginMvpView> {

    /**
     * Preferences holding tokens, uid and profile data. This field and app are dereferenced inside
     * callbacks and are not set by this class, so both must be assigned before any request runs.
     */
    PreferenceUtil_ pref;
    GlobalClass app;

    /**
     * Created in attachView, so every request method needs attachView first or add throws
     * NullPointerException.
     */
    private CompositeDisposable compositeDisposable;

    public RxLoginPresenter() {
    }

    @Override
    public void attachView(LoginMvpView view) {
        super.attachView(view);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear disposes every pending request but leaves the container usable. The null check
        // covers detaching without an earlier attach.
        if (compositeDisposable != null)
            compositeDisposable.clear();
    }

    /**
     * First step of the email flow. Both tokens are saved before getSuperfanUid runs, because a
     * later 401 refresh reads the refresh token back from preferences.
     */
    public void getLoginToken(String email, String password) {
        compositeDisposable.add(RxDataManager.getInstance().loginToken(email, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<LoginTokenResponse>() {

                    @Override
                    public void onSuccess(LoginTokenResponse loginTokenResponse) {
                        pref.accessToken().put(loginTokenResponse.getAccess());
                        pref.refreshToken().put(loginTokenResponse.getRefresh());
                        getSuperfanUid(loginTokenResponse.getAccess());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An unknown host and HTTP 404 or 403 are shown as a wrong password. Other
                        // HTTP codes are reported as a network error; any other failure asks to
                        // check the network.
                        if (e instanceof UnknownHostException) {
                            getMvpView().wrongPassword("네트워크를 확인해주세요.");
                        } else if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            if (exception.code() == 404 || exception.code() == 403) {
                                getMvpView().wrongPassword("계정을 확인해주세요.");
                            } else {
                                // HttpException.message() is the HTTP status message of the
                                // response, not its body.
                                getMvpView().networkError(exception.message());
                            }
                        } else {
                            getMvpView().wrongPassword("네트워크를 확인해주세요.");
                        }
                    }
                }));
    }

    /**
     * Sends the token as "Bearer " + access; for example, access abc becomes the header value
     * Bearer abc. A null uid in additional_info stops the flow with the limit dialog. Otherwise
     * the uid is saved and passed to homeglishLogin.
     */
    public void getSuperfanUid(String access) {
        compositeDisposable.add(RxDataManager.getInstance().getSuperfanUid("Bearer " + access)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<SuperfanUidResponse>() {
                    @Override
                    public void onSuccess(SuperfanUidResponse superfanUidResponse) {
                        if (superfanUidResponse.getAdditional_info().getSuperfan_uid() == null) {
                            getMvpView().showHomeglishLimitDialog();
                        } else {
                            pref.superfanUid().put(superfanUidResponse.getAdditional_info().getSuperfan_uid());
                            homeglishLogin(superfanUidResponse.getAdditional_info().getSuperfan_uid());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UnknownHostException) {
                            getMvpView().wrongPassword("네트워크를 확인해주세요.");
                        } else if (e instanceof HttpException) {
                            HttpException httpException = (HttpException) e;
                            if (httpException.code() == 401) {
                                // Access token expired: refresh it and retry
                                compositeDisposable.add(RxDataManager.getInstance().getAccessTokenRefresh(pref.refreshToken().getOr(""))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeWith(new DisposableSingleObserver<AccessTokenRefreshResponse>() {

                                            @Override
                                            public void onSuccess(AccessTokenRefreshResponse accessTokenRefreshResponse) {
                                                // Both stored tokens are overwritten before the
                                                // retry, so the retried call and any further refresh
                                                // use the new pair.
                                                pref.accessToken().put(accessTokenRefreshResponse.getAccess());
                                                pref.refreshToken().put(accessTokenRefreshResponse.getRefresh());
                                                getSuperfanUid(accessTokenRefreshResponse.getAccess());
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Only a 401 from the refresh sends the user back to
                                                // login. Other refresh failures are reported as a network error.
                                                if (e instanceof HttpException && ((HttpException) e).code() == 401) {
                                                    getMvpView().startLoginActivity();
                                                } else {
                                                    getMvpView().networkError(e.getMessage());
                                                }
                                            }
                                        }));
                            } else {
                                getMvpView().networkError(httpException.message());
                            }
                        }
                    }
                }));
    }

    /**
     * Update check run at login: only a forced update shows the dialog, and failures are only
     * logged and reach no view method.
     */
    public void getUpdateCheckOnLogin(String version, int versionCode) {
        compositeDisposable.add(RxDataManager.getInstance().getUpdateCheck(version, versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateCheckResponse -> {
                    if(updateCheckResponse.isForce_update()) {
                        Log.d("TEST", "Response check ->" + updateCheckResponse.isForce_update());
                        getMvpView().showUpdateDialog();
                    }
                }, throwable -> Log.d("TEST", "Update check on login failed", throwable)));
    }

    /**
     * Unlike getUpdateCheckOnLogin, a non-forced result continues with getSuperfanUid using the
     * stored access token, and a failure goes through streamError.
     */
    public void getUpdateCheck(String version, int versionCode) {

        compositeDisposable.add(RxDataManager.getInstance().getUpdateCheck(version, versionCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateCheckResponse -> {
                    Log.d("TEST", "getUpdateCheck ---->" + updateCheckResponse.isForce_update());
                    if (updateCheckResponse.isForce_update()) {
                        getMvpView().showUpdateDialog();
                    } else {
                        getSuperfanUid(pref.accessToken().getOr(""));
                    }
                }, this::streamError));
    }

    /**
     * Exchanges the uid for the user's profile. On code 200 the login flag, id, nickname, email, a
     * serialized LoginModel and emailLogin true are stored before loginSuccess. Code 8001 passes
     * the result to the register popup, and 8006 shows the response message as a wrong password.
     * Any other code reports the message as a network error.
     */
    public void homeglishLogin(String superfanUid) {
        compositeDisposable.add(RxDataManager.getInstance().homeglishLogin(superfanUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Log.d("TEST", "response code homeglish ->" + response.getCode());
                    if (response.getCode() == 200) {
                        LoginModel loginModel = new LoginModel();
                        loginModel.setLoginType(response.getResult().getLoginType());
                        loginModel.setThumbnail(response.getResult().getThumbnail());
                        loginModel.setClientId(response.getResult().getClientId());
                        loginModel.setNickname(response.getResult().getNickname());
                        loginModel.setChannelCount(response.getResult().getChannelCount());
                        loginModel.setLevel(response.getResult().getLevel());
                        loginModel.setHeartCount(response.getResult().getHeartCount());
                        loginModel.setPercentage(response.getResult().getPercentage());
                        loginModel.setToLevelUpHeartCount(response.getResult().getToLevelUpHeartCount());
                        loginModel.setEmail(response.getResult().getEmail());
                        pref.login().put(true);
                        pref.userId().put(response.getResult().getId());
                        pref.nickname().put(response.getResult().getNickname());
                        // socialData keeps the whole LoginModel as Gson JSON, while id, nickname
                        // and email are also stored under their own keys.
                        pref.socialData().put(new Gson().toJson(loginModel));
                        pref.email().put(response.getResult().getEmail());
                        pref.emailLogin().put(true);
                        // Only the view call is skipped when no view is attached; the preferences
                        // above are written either way.
                        if (isViewAttached())
                            getMvpView().loginSuccess();
                    } else if (response.getCode() == 8001) {
                        //Register popup
                        if (isViewAttached())
                            getMvpView().showRegisterPopup(response.getResult());
                    } else if (response.getCode() == 8006) {
                        if (isViewAttached())
                            getMvpView().wrongPassword(response.getMessage());
                    } else {
                        if (isViewAttached())
                            getMvpView().networkError(response.getMessage());
                    }
                }, this::streamError));
    }

    /**
     * The parameters are turned into JSON with Gson and encrypted by CryptoUtils.encrypt, so the
     * request carries only the encrypted string. Response codes are handled as in homeglishLogin,
     * except that a 200 first passes a version check.
     */
    public void login(Map<String, Object> params) {
        String body=new Gson().toJson(params);
        String encBody = CryptoUtils.encrypt(body);
        compositeDisposable.add(RxDataManager.getInstance().login(encBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loginResponse -> {
                    if (loginResponse.getCode() == 200) {
                        // needToUpdate is saved on every 200 response, before the forced-update
                        // decision.
                        pref.needToUpdate().put(CommonUtil.needToUpdate(loginResponse.getResult().getVersion().getLastVersion(), app.getAppVersion()));
                        // The forced update applies only when the server flags isForceUpdate and
                        // CommonUtil.needToUpdate is true for lastVersion and the app version. In
                        // that case no login data is saved and only forceUpdate is called. For
                        // example, isForceUpdate true with needToUpdate false proceeds to a normal
                        // login.
                        if(loginResponse.getResult().getVersion().isForceUpdate() && CommonUtil.needToUpdate(loginResponse.getResult().getVersion().getLastVersion(), app.getAppVersion())){
                            if (isViewAttached())
                                getMvpView().forceUpdate();
                        }else {

                            LoginModel loginModel = new LoginModel();
                            loginModel.setLoginType(loginResponse.getResult().getLoginType());
                            loginModel.setThumbnail(loginResponse.getResult().getThumbnail());
                            loginModel.setClientId(loginResponse.getResult().getClientId());
                            loginModel.setNickname(loginResponse.getResult().getNickname());
                            loginModel.setChannelCount(loginResponse.getResult().getChannelCount());
                            loginModel.setLevel(loginResponse.getResult().getLevel());
                            loginModel.setHeartCount(loginResponse.getResult().getHeartCount());
                            loginModel.setPercentage(loginResponse.getResult().getPercentage());
                            loginModel.setToLevelUpHeartCount(loginResponse.getResult().getToLevelUpHeartCount());
                            loginModel.setEmail(loginResponse.getResult().getEmail());
                            pref.login().put(true);
                            pref.userId().put(loginResponse.getResult().getId());
                            pref.nickname().put(loginResponse.getResult().getNickname());
                            pref.socialData().put(new Gson().toJson(loginModel));
                            pref.email().put(loginResponse.getResult().getEmail());
                            // This is a reference comparison. It is true only when params holds
                            // LoginType.LORMENIX itself, not another representation such as a
                            // String name.
                            pref.emailLogin().put(params.get("loginType") == LoginType.LORMENIX);
                            if (isViewAttached())
                                getMvpView().loginSuccess();
                        }
                    } else if (loginResponse.getCode() == 8001) {
                        //Register popup
                        if (isViewAttached())
                            getMvpView().showRegisterPopup(loginResponse.getResult());
                    } else if (loginResponse.getCode() == 8006) {
                        if (isViewAttached())
                            getMvpView().wrongPassword(loginResponse.getMessage());
                    } else {
                        if (isViewAttached())
                            getMvpView().networkError(loginResponse.getMessage());
                    }
                }, this::streamError));
    }

    /**
     * Fire-and-forget report: success does nothing, and a failure is passed to networkError with
     * the throwable's message when a view is attached.
     */
    public void marketingInstall() {
        compositeDisposable.add(RxDataManager.getInstance().marketingInstall()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {

                }, throwable -> {
                    if (isViewAttached())
                        getMvpView().networkError(throwable.getMessage());
                }));
    }

    /**
     * Shared error handler for the subscribe-based calls. When NetworkUtil reports no connection
     * the view gets connectionError; every other failure, HTTP errors included, becomes
     * timeoutError. For example, a 500 while connected is shown as a timeout.
     */
    private void streamError(Throwable throwable) {
        if (NetworkUtil.getConnectivityStatus(app.getApplicationContext()) == NetworkUtil.TYPE_NOT_CONNECTED) {
            if (isViewAttached())
                getMvpView().connectionError();
        }else{
            if (isViewAttached())
                getMvpView().timeoutError();
        }
    }
}
