/*
 * Email sign-up screen that checks the typed email and password locally, then sends a login
 * request through RxLoginPresenter and reacts to its callbacks. The EmailRegisterActivity_
 * subclass assigns the view fields, pref, app and loginPresenter, then calls start(), so start()
 * and every handler expect them to be non-null. register() runs the checks and calls
 * registerAction(), which hashes the password and fills both the query map and registerInfo. The
 * presenter then answers through the LoginMvpView methods, either opening MainActivity_ or handing
 * registerInfo to RegisterActivity_. REQUEST_CODE is used as both request code and result code, so
 * a finished sign-up closes this screen and reports 200 to its caller.
 */
package com.lormenix.superfan.view.activities;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.app.SocialRegister;
import com.lormenix.superfan.model.enums.LoginEnum;
import com.lormenix.superfan.model.rest.request.login.LoginType;
import com.lormenix.superfan.rx.data.model.login.LoginModel;
import com.lormenix.superfan.rx.ui.login.LoginMvpView;
import com.lormenix.superfan.rx.ui.login.RxLoginPresenter;

import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class EmailRegisterActivity extends BaseActivity implements LoginMvpView{
    /**
     * Used both as the request code for RegisterActivity_ and as the result code this screen sets;
     * onActivityResult acts only when both equal 200.
     */
    public static final int REQUEST_CODE = 200;
    protected ImageView back;
    protected TextView title;
    protected EditText email;
    protected EditText password;
    protected EditText passwordConfirm;
    protected TextView wrongPassword;
    protected ImageView registerBtn;
    protected View emailUnderline;
    protected View passwordUnderline;
    protected View passwordConfirmUnderline;
    ProgressBar progressBar;
    RxLoginPresenter loginPresenter;

    PreferenceUtil_ pref;
    protected GlobalClass app;

    private String userEmail;
    private String userPassword;
    private boolean emailEmpty;

    /**
     * Holds the same values sent in registerAction, so showRegisterPopup can pass them to
     * RegisterActivity_; it is filled only once a request has been made.
     */
    private SocialRegister registerInfo = new SocialRegister();

    /**
     * Runs once the views are bound; the register button starts disabled until setPasswordConfirm
     * sees long enough input.
     */
    protected void start() {
        loginPresenter.attachView(this);
        back.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.email_register));
        registerBtn.setEnabled(false);
        setEnterKey();
    }

    /**
     * Next moves focus from email to password to confirm, and Done on the confirm field calls
     * register() directly, so it runs even while registerBtn is disabled; register() still
     * validates everything.
     */
    private void setEnterKey() {
        email.setOnEditorActionListener((v, id, event) -> {
            if (id == EditorInfo.IME_ACTION_NEXT) {
                password.requestFocus();
                return true;
            }
            return false;
        });
        password.setOnEditorActionListener((v, id, event) -> {
            if (id == EditorInfo.IME_ACTION_NEXT) {
                passwordConfirm.requestFocus();
                return true;
            }
            return false;
        });
        passwordConfirm.setOnEditorActionListener((v, id, event) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                register();
                return true;
            }
            return false;
        });
    }

    protected void backClicked() {
        super.onBackPressed();
    }

    protected void register() {
        boolean valid = false;

        userEmail = email.getText().toString();
        userPassword = password.getText().toString();
        String passwordConfirmTxt = passwordConfirm.getText().toString();

        emailEmpty = StringUtils.isEmpty(userEmail);
        boolean passwordEmpty = StringUtils.isEmpty(userPassword);
        boolean passwordConfirmEmpty = StringUtils.isEmpty(passwordConfirmTxt);
        boolean passwordLength = userPassword.length() > 5;

        if (!emailEmpty && !passwordEmpty && !passwordConfirmEmpty && passwordLength) {
            valid = true;
        }
        if (valid && isEmail(userEmail) && passwordSync(password, passwordConfirm)) {
            registerAction();
        } else if (emailEmpty) {
            wrongPassword.setText(getString(R.string.email_empty));
            showMessage(wrongPassword);
        } else if (!isEmail(userEmail)) {
            wrongPassword.setText(getString(R.string.email_invalid));
            showMessage(wrongPassword);
        } else if (passwordEmpty) {
            wrongPassword.setText(getString(R.string.email_password_empty));
            showMessage(wrongPassword);
        } else if (passwordConfirmEmpty) {
            wrongPassword.setText(getString(R.string.email_password_confirm_empty));
            showMessage(wrongPassword);
        } else if (!passwordLength) {
            wrongPassword.setText(getString(R.string.email_password_length));
            showMessage(wrongPassword);
        } else if (!passwordSync(password, passwordConfirm)) {
            wrongPassword.setText(getString(R.string.email_password_wrong));
            showMessage(wrongPassword);
        }
    }

    /**
     * Only enables or disables the button and shows no message; it is wired to text changes in the
     * confirm field, so the button reflects email and password as they were at the last confirm
     * edit.
     */
    protected void setPasswordConfirm() {
        userEmail = email.getText().toString();
        userPassword = password.getText().toString();

        emailEmpty = StringUtils.isEmpty(userEmail);

        if (!emailEmpty && userPassword.length() > 5 && passwordConfirm.getText().length() > 5) {
            registerBtn.setEnabled(true);
        } else {
            registerBtn.setEnabled(false);
        }
    }

    protected void focusChangedOnEmail(boolean hasFocus) {
        if (hasFocus) {
            emailUnderline.setBackgroundResource(R.color.blue);
        } else {
            emailUnderline.setBackgroundResource(R.color.defaultText);
        }
    }

    protected void focusChangedOnPassword(boolean hasFocus) {
        if (hasFocus) {
            passwordUnderline.setBackgroundResource(R.color.blue);
        } else {
            passwordUnderline.setBackgroundResource(R.color.defaultText);
        }
    }

    protected void focusChangedOnPasswordConfirm(boolean hasFocus) {
        if (hasFocus) {
            passwordConfirmUnderline.setBackgroundResource(R.color.blue);
        } else {
            passwordConfirmUnderline.setBackgroundResource(R.color.defaultText);
        }
    }

    /**
     * Hides the label 1500 ms later on the looper of the calling thread; each call schedules its
     * own hide, so a message shown soon after another can be hidden early.
     */
    public static void showMessage(TextView text) {
        text.setVisibility(View.VISIBLE);

        final Handler handler = new Handler();
        handler.postDelayed(() -> text.setVisibility(View.INVISIBLE), 1500);
    }

    /**
     * The password is hashed with CommonUtil.getMD5 only when non-empty, and the email is sent as
     * typed, without the trim that isEmail applies.
     */
    public void registerAction() {
        String md5Password = password.getText().toString();
        if (StringUtils.isNotEmpty(md5Password)) {
            md5Password = CommonUtil.getMD5(md5Password);
        }

        // Writes into the map returned by app.getQueryParams() rather than into a new map.
        Map<String, Object> queryParams = app.getQueryParams();
        queryParams.put("clientId", app.getDeviceId_2());
        queryParams.put("loginType", LoginType.LORMENIX);
        queryParams.put("email", email.getText().toString());
        queryParams.put("password", md5Password);

        registerInfo.setClientId(app.getDeviceId_2());
        registerInfo.setLoginType(LoginType.LORMENIX);
        registerInfo.setEmail(email.getText().toString());
        registerInfo.setPassword(md5Password);
        loginPresenter.login(queryParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in start().
        loginPresenter.detachView();
    }

    public static boolean isEmail(String s) {
        if (s == null) {
            return false;
        } else {
            String regex = "[\\w\\~\\-\\.]+@[\\w\\~\\-]+(\\.[\\w\\~\\-]+)+";
            s = s.trim();
            return Pattern.matches(regex, s);
        }
    }

    /**
     * Exact, case-sensitive comparison of the two fields' current text.
     */
    public static boolean passwordSync(EditText editText, EditText editText2) {
        return editText.getText().toString().equals(editText2.getText().toString());
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        registerBtn.setEnabled(false);
    }

    /**
     * Re-enables registerBtn whatever the fields hold, overriding both showLoading and the state
     * set by setPasswordConfirm.
     */
    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        registerBtn.setEnabled(true);
    }

    @Override
    public void networkError(String err) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void connectionError() {

    }

    @Override
    public void timeoutError() {

    }

    @Override
    public void forceUpdate() {

    }

    /**
     * Opens MainActivity_ in SIGNUP mode, then sets result 200 and closes, so the caller sees the
     * sign-up as done.
     */
    @Override
    public void loginSuccess() {
        MainActivity_.intent(this)
                .loginEnum(LoginEnum.SIGNUP)
                .start();

        setResult(REQUEST_CODE);
        finish();
    }

    @Override
    public void startLoginActivity() {

    }

    /**
     * Starts RegisterActivity_ for a result with registerInfo and sets result 200 now, but stays
     * open; onActivityResult closes this screen when that one returns 200.
     */
    @Override
    public void showRegisterPopup(LoginModel loginModel) {
        RegisterActivity_.intent(this)
                .socialRegister(registerInfo)
                .startForResult(REQUEST_CODE);

        setResult(REQUEST_CODE);
    }

    @Override
    public void wrongPassword(String msg) {
        ToastUtil.show(this, msg);
    }

    @Override
    public void showUpdateDialog() {

    }

    @Override
    public void showHomeglishLimitDialog() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == REQUEST_CODE) {
            setResult(REQUEST_CODE);
            finish();
        }
    }
}
