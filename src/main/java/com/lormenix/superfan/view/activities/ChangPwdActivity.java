/*
 * Runs a two-step password change screen. The first step sends the email and the hashed current
 * password to ChangPwdPresenter with setChange(false); when the presenter reports success through
 * getSuccess, the screen switches to a new-password form. The second step sends the new hash
 * together with the stored current hash using setChange(true), and postSuccess closes the screen.
 * Widgets, the preferences, the app object and the presenter are assigned by the ChangPwdActivity_
 * subclass before init runs; validation errors are shown in wrongPassword, and server errors
 * appear as toasts.
 */
package com.lormenix.superfan.view.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdBody;
import com.lormenix.superfan.presenter.ChangPwdPresenter;

import org.apache.commons.lang3.StringUtils;

public class ChangPwdActivity extends BaseActivity implements ChangPwdPresenter.View {
    protected TextView title;

    protected ImageView back;

    protected EditText email;

    protected EditText password;

    protected TextView wrongPassword;

    protected ImageView nextAndOkayBtn, findPasswordBtn;

    protected TextView changePwdTitle;

    protected View emailUnderline, passwordUnderline;

    View passwordConfirmUnderline;

    protected EditText passwordConfirm;

    protected PreferenceUtil_ pref;

    protected GlobalClass app;

    protected ChangPwdPresenter changPwdPresenter;

    /**
     * False during the verify-current-password step. It is set to true only by setNewPasswordView
     * and is never reset, so once the screen has switched it stays in the new-password step for
     * the rest of its life.
     */
    private boolean newPassWordMode = false;
    /**
     * The hash of the current password accepted in step one, held in memory so step two can send
     * it again as the old password.
     */
    private String currentPassword;

    /**
     * The screen starts in the verify step with the confirm field hidden. The action button stays
     * disabled until setPasswordTextChange enables it, and setView makes this activity the target
     * of the presenter's callbacks.
     */
    protected void init() {
        back.setVisibility(View.VISIBLE);
        passwordConfirm.setVisibility(View.GONE);
        passwordConfirmUnderline.setVisibility(View.GONE);

        email.setHint(getString(R.string.email_eng));
        title.setText(getString(R.string.email_password_change_title));
        email.setText(pref.email().get());
        password.requestFocus();
        nextAndOkayBtn.setEnabled(false);
        changPwdPresenter.setView(this);
    }

    protected void focusChangedOnEmail(boolean focusState) {
        if (focusState) {
            emailUnderline.setBackgroundResource(R.color.blue);
        } else {
            emailUnderline.setBackgroundResource(R.color.defaultText);
        }
    }

    protected void focusChangedOnPassword(boolean focusState) {
        if (focusState) {
            passwordUnderline.setBackgroundResource(R.color.blue);
        } else {
            passwordUnderline.setBackgroundResource(R.color.defaultText);
        }
    }

    protected void focusChangedOnPasswordConfirm(boolean focusState) {
        if (focusState) {
            passwordConfirmUnderline.setBackgroundResource(R.color.blue);
        } else {
            passwordConfirmUnderline.setBackgroundResource(R.color.defaultText);
        }
    }

    protected void setPasswordTextChange() {
        if(newPassWordMode) {
            nextAndOkayBtn.setEnabled((password.length() >= 6 && passwordConfirm.length() >= 6));
        } else {
            nextAndOkayBtn.setEnabled(((email.length() > 0 && password.length() >= 6)));
        }

    }

    protected void setBackBnt() {
        onBackPressed();
    }

    /**
     * Handles the action button for both steps. It builds the request body, checks the email and
     * password, and then either verifies the current password or submits the new one, depending on
     * newPassWordMode.
     */
    protected void setEmailLoginBtn() {
        ChangePwdBody body = new ChangePwdBody();
        String email = this.email.getText().toString();
        String mdPwd = password.getText().toString();
        // Only non-empty input is hashed, so an empty password stays empty and makes isPwd false
        // below.
        if (StringUtils.isNotEmpty(mdPwd))
            mdPwd = CommonUtil.getMD5(mdPwd);
        boolean isEmail = !StringUtils.isEmpty(email);
        boolean isPwd = !StringUtils.isEmpty(mdPwd);
        boolean isLength = true;
        if (mdPwd.length() <= 5) {
            isLength = false;
        }


        // EmailRegisterActivity.isEmail is only reached once the email is non-empty, because &&
        // stops at the first false check.
        if (isEmail && isPwd && isLength && EmailRegisterActivity.isEmail(email)) {
            if (newPassWordMode) {
                // The raw texts are compared, not the hashes, so the two fields must match
                // exactly, case included.
                if (password.getText().toString().equals(passwordConfirm.getText().toString())) {
                    body.setEmail(email)
                            .setNewPassword(mdPwd)
                            .setPassword(currentPassword)
                            .setId(Integer.parseInt(pref.userId().get()));
                    changPwdPresenter.setChange(true).setBody(body).initialize();
                } else {
                    wrongPassword.setText(getString(R.string.email_password_wrong));
                    EmailRegisterActivity.showMessage(wrongPassword);
                }
            } else {
                // Keeps the hash before the request is sent, so that getSuccess can move to step
                // two with it already in place.
                currentPassword = mdPwd;
                body.setEmail(email).setPassword(currentPassword);
                body.setId(Integer.parseInt(pref.userId().get()));
                changPwdPresenter.setChange(false).setBody(body).initialize();
            }


        } else {
            // Only the first failing check produces a message, in this order: empty email, invalid
            // email, empty password, length.
            if (!isEmail) {
                wrongPassword.setText(getString(R.string.email_empty));
                EmailRegisterActivity.showMessage(wrongPassword);
            } else if (!EmailRegisterActivity.isEmail(email)) {
                wrongPassword.setText(getString(R.string.email_invalid));
                EmailRegisterActivity.showMessage(wrongPassword);
            } else if (!isPwd) {
                wrongPassword.setText(getString(R.string.email_password_empty));
                EmailRegisterActivity.showMessage(wrongPassword);
            } else if (!isLength) {
                wrongPassword.setText(getString(R.string.email_password_length));
                EmailRegisterActivity.showMessage(wrongPassword);
            }

        }
    }

    @Override
    public void getSuccess(String data) {
        setNewPasswordView();
    }

    @Override
    public void wrongPassWord(String data) {
        ToastUtil.show(this,data);
    }

    /**
     * Switches the form to step two by hiding the email row and the reset link and showing the
     * confirm field. password.setText(null) fires the text watcher, which already sees
     * newPassWordMode as true. The button is then disabled again explicitly, because it stays off
     * until both new fields reach 6 characters.
     */
    private void setNewPasswordView() {
        newPassWordMode = true;

        email.setVisibility(View.GONE);
        emailUnderline.setVisibility(View.GONE);
        findPasswordBtn.setVisibility(View.GONE);

        passwordConfirm.setVisibility(View.VISIBLE);
        passwordConfirmUnderline.setVisibility(View.VISIBLE);

        password.setText(null);

        changePwdTitle.setText(getString(R.string.email_new_password_title));
        nextAndOkayBtn.setImageResource(R.drawable.selector_email_okay_btn);
        nextAndOkayBtn.setEnabled(false);
        // Clearing focus and then requesting it again on the same field lets the focus listener
        // run once more for the password underline.
        password.clearFocus();
        password.requestFocus();

    }

    @Override
    public void postSuccess(String data) {
        ToastUtil.show(this,getString(R.string.email_password_changed));
        finish();
    }

    protected void findPwd() {
        ResetPwdActivity_.intent(this).start();
    }

    @Override
    public void networkError(String data) {
        ToastUtil.show(this,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity's own teardown, which ends its link to this
        // view.
        changPwdPresenter.destroy();
    }
}
