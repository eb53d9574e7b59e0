/*
 * Keeps the push and sound switches in step with the stored preferences and the server, and offers
 * password change, logout and leaving. A switch change that differs from the stored value is
 * stored, and its negation is sent through PushPresenter. Logout and leave each go through a
 * BaseDialog confirmation first.
 */
package com.lormenix.superfan.view.activities;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dordavel.channel.plugin.android.ChannelIO;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.presenter.PushPresenter;
import com.lormenix.superfan.rx.ui.leave.LeaveActivity_;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;

/**
 * Settings: push and sound-effect switches (stored, and sent to the server as the "disallow"
 * flags), change password, log out and leave the service.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Request code that ties the leave flow's answer back to this screen in onActivityResult.
     */
    private static final int REQUEST_LEAVE = 1;

    PreferenceUtil_ pref;
    PushPresenter pushPresenter;

    TextView title;
    CompoundButton pushSwitch;
    CompoundButton soundSwitch;

    void init() {
        setToolbarWithoutHome(title, "설정");
        pushSwitch.setChecked(pref.getPushService().get());
        soundSwitch.setChecked(pref.soundEffect().get());
    }

    void pushChanged(boolean on) {
        // init's setChecked calls also reach this method, so the comparison turns them into
        // no-ops. A real change, for example stored true and switched off, stores false and sends
        // setPush(true).
        if (on != pref.getPushService().get()) {
            pref.getPushService().put(on);
            pushPresenter.setPush(!on);
        }
    }

    void soundChanged(boolean on) {
        if (on != pref.soundEffect().get()) {
            pref.soundEffect().put(on);
            pushPresenter.setSound(!on);
        }
    }

    void changePwdClicked() {
        ChangPwdActivity_.intent(this).start();
    }

    void logoutClicked() {
        new BaseDialog(this, BaseDialog.LOGOUT, v -> logout()).show();
    }

    void leaveClicked() {
        new BaseDialog(this, BaseDialog.LEAVE, v -> LeaveActivity_.intent(this).startForResult(REQUEST_LEAVE)).show();
    }

    void backClicked() {
        finish();
    }

    private void logout() {
        CommonUtil.closeSoicailSession();
        ChannelIO.shutdown();
        pref.login().put(false);
        // clear wipes every stored value, the switch states included, so the next sign-in starts
        // from defaults.
        pref.edit().clear().apply();
        // CLEAR_TASK together with NEW_TASK empties the task under the login screen, so back
        // cannot return into the signed-in screens.
        LoginActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // LeaveActivity answers RESULT_OK once the account is gone and opens the login itself.
        if (requestCode == REQUEST_LEAVE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        pushPresenter.destroy();
        super.onDestroy();
    }
}
