/*
 * Callbacks RxLoginPresenter invokes on the login screen: navigation, error reports, update and
 * limit dialogs, success, and the register popup carrying a LoginModel.
 */
package com.lormenix.superfan.rx.ui.login;

import com.lormenix.superfan.rx.data.model.login.LoginModel;
import com.lormenix.superfan.rx.rxbase.MvpView;

public interface LoginMvpView extends MvpView{

    void startLoginActivity();

    void connectionError();

    void timeoutError();

    void wrongPassword(String error);

    void showUpdateDialog();

    void showHomeglishLimitDialog();

    void loginSuccess();

    void forceUpdate();

    void showRegisterPopup(LoginModel model);
}
