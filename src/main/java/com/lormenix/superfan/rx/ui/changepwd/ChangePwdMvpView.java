/*
 * View callback for a password-change screen, invoked once the change succeeds.
 */
package com.lormenix.superfan.rx.ui.changepwd;

import com.lormenix.superfan.rx.rxbase.MvpView;

public interface ChangePwdMvpView extends MvpView {
    void changePwdSuccess();
}
