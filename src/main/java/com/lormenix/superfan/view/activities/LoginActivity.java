/*
 * Email and password login screen. Text-change handlers validate each field, recolor it and show
 * or hide its error and erase views, and keep two validity flags. Their conjunction sets
 * loginEnable and the button color, and the click handler calls the presenter only when
 * loginEnable is true. The presenter, attached in init, reports back through the LoginMvpView
 * callbacks: success opens the main screen, an unregistered account opens registration, and update
 * checks may raise dialogs. Registration screens are started for a result and close this screen
 * when they answer with the same code.
 */
package com.lormenix.superfan.view.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.app.SocialRegister;
import com.lormenix.superfan.model.enums.LoginEnum;
import com.lormenix.superfan.rx.data.model.login.LoginModel;
import com.lormenix.superfan.rx.ui.login.LoginMvpView;
import com.lormenix.superfan.rx.ui.login.RxLoginPresenter;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.dialog.ForceUpdateDialog;
import com.lormenix.superfan.view.customviews.dialog.HomeglishAccountDialog;
import com.lormenix.superfan.view.customviews.dialog.HomeglishDeviceLimitDialog;

public class LoginActivity extends BaseActivity implements LoginMvpView {

    RxLoginPresenter mPresenter;

    protected GlobalClass app;

    protected PreferenceUtil_ pref;

    protected ImageView ivEmailError;

    protected ImageView ivPasswordError;

    protected AppCompatEditText etEmail;

    protected AppCompatEditText etPassword;

    protected Button btnLogin;

    protected ImageView ivEmailErase;

    protected ImageView ivPasswordErase;

    protected TextView tvFindEmail;

    protected TextView tvFindPassword;

    protected TextView tvEmailRegister;

    protected TextView tvEmailMessage;

    protected TextView tvPasswordMessage;

    protected ImageView ivPasswordOn;

    protected ImageView ivPasswordOff;

    protected ConstraintLayout clPasswordOnOff;

    /**
     * Media id forwarded to the main screen after login; nothing in this class assigns it.
     */
    protected int extraMediaId;

    /**
     * True while the password is shown as plain text; decides which eye icon is visible.
     */
    boolean passwordOn = false;

    boolean isValidEmail = false;
    boolean isValidPassword = false;

    /**
     * Recomputed as isValidEmail && isValidPassword after each text change; onLoginClick sends
     * nothing while it is false.
     */
    boolean loginEnable = false;

    private SocialRegister socialRegister;
    private BaseDialog baseDialog;

    private CallbackManager callbackManager;

    protected ImageView loginAni;

    /**
     * Serves both as the request code for the register screens and as the result code that closes
     * this screen in onActivityResult.
     */
    public static final int RESULT_FROM_REGISTER = 200;

    protected void init() {

        // Attached before the update request so its answer can reach this view; onDestroy detaches
        // it.
        mPresenter.attachView(this);

        app.setScreenName("SignUpActivity");

        mPresenter.getUpdateCheckOnLogin("superfan", 231);


    }

    protected void onClickFindEmail() {

        // The two account dialogs differ only in the label string passed in.
        new HomeglishAccountDialog(this, "ID 찾기").show();

    }

    protected void onClickFindPas() {

        new HomeglishAccountDialog(this, "비밀번호 찾기").show();

    }

    protected void onClickEmailRegister() {
        // Its success and its sign-up both answer RESULT_FROM_REGISTER, which closes this screen.
        EmailRegisterActivity_.intent(this).startForResult(RESULT_FROM_REGISTER);
    }

    void emailTextChange(CharSequence text) {

        // Empty text also clears the flag, so an emptied field always disables login.
        if (!text.toString().isEmpty()) {

            ivEmailErase.setVisibility(View.VISIBLE);

        } else {

            isValidEmail = false;
            ivEmailErase.setVisibility(View.GONE);

        }

        // An invalid non-empty address shows the error views. The flag has just been set false, so
        // the nested check always takes the disabled branch; for example "abc" turns the field red
        // and greys the button.
        if (!isValidEmail(text.toString()) && !text.toString().isEmpty()) {

            isValidEmail = false;
            ivEmailError.setVisibility(View.VISIBLE);
            tvEmailMessage.setVisibility(View.VISIBLE);
            etEmail.getBackground().mutate().setColorFilter(getResources().getColor(R.color.errorMessageRed), PorterDuff.Mode.SRC_ATOP);

            if (isValidEmail && isValidPassword) {
                btnLogin.setBackgroundColor(getResources().getColor(R.color.blackEnable21));
                loginEnable = true;
            } else {
                btnLogin.setBackgroundColor(getResources().getColor(R.color.grayUnablee6));
                loginEnable = false;
            }

        } else {

            isValidEmail = !text.toString().isEmpty();
            ivEmailError.setVisibility(View.GONE);
            tvEmailMessage.setVisibility(View.GONE);
            etEmail.getBackground().mutate().setColorFilter(getResources().getColor(R.color.normalMessaged5), PorterDuff.Mode.SRC_ATOP);

            if (isValidEmail && isValidPassword) {
                btnLogin.setBackgroundColor(getResources().getColor(R.color.blackEnable21));
                loginEnable = true;
            } else {
                btnLogin.setBackgroundColor(getResources().getColor(R.color.grayUnablee6));
                loginEnable = false;
            }

        }

    }

    void emailFocus(boolean focused) {
        // The erase icon shows only while the field both has focus and holds text.
        if (focused && etEmail.getText().toString().length() > 0) {
            ivEmailErase.setVisibility(View.VISIBLE);
        } else {
            ivEmailErase.setVisibility(View.GONE);
        }
    }

    void onEmailErase() {
        etEmail.getText().clear();
    }

    void onPasswordErase() {
        etPassword.getText().clear();
    }

    void passwordFocus(boolean focused) {
        if (focused && etPassword.getText().toString().length() > 0) {
            ivPasswordErase.setVisibility(View.VISIBLE);
        } else {
            ivPasswordErase.setVisibility(View.GONE);
        }
    }

    void passwordTextChange(CharSequence text) {

        if (!text.toString().isEmpty()) {

            ivPasswordErase.setVisibility(View.VISIBLE);

            // Shows the eye icon that matches the current mode; the other icon is left as it is.
            if (passwordOn) {
                ivPasswordOn.setVisibility(View.VISIBLE);
            } else {
                ivPasswordOff.setVisibility(View.VISIBLE);
            }

        } else {

            isValidPassword = false;
            ivPasswordErase.setVisibility(View.GONE);

            // Hides only the icon for the current mode, the same one shown in the branch above.
            if (passwordOn) {
                ivPasswordOn.setVisibility(View.GONE);
            } else {
                ivPasswordOff.setVisibility(View.GONE);
            }

        }

        // Same pattern as the email field: "abc1234" (7 characters) shows the error and disables
        // login, while "abc12345" passes.
        if (!isValidPassword(text.toString()) && !text.toString().isEmpty()) {

            isValidPassword = false;
            ivPasswordError.setVisibility(View.VISIBLE);
            tvPasswordMessage.setVisibility(View.VISIBLE);
            etPassword.getBackground().mutate().setColorFilter(getResources().getColor(R.color.errorMessageRed), PorterDuff.Mode.SRC_ATOP);

            if (isValidEmail && isValidPassword) {
                btnLogin.setBackgroundColor(getResources().getColor(R.color.blackEnable21));
                loginEnable = true;
            } else {
                btnLogin.setBackgroundColor(getResources().getColor(R.color.grayUnablee6));
                loginEnable = false;
            }
        } else {

            isValidPassword = !text.toString().isEmpty();
            ivPasswordError.setVisibility(View.GONE);
            tvPasswordMessage.setVisibility(View.GONE);
            etPassword.getBackground().mutate().setColorFilter(getResources().getColor(R.color.normalMessaged5), PorterDuff.Mode.SRC_ATOP);

            if (isValidEmail && isValidPassword) {
                btnLogin.setBackgroundColor(getResources().getColor(R.color.blackEnable21));
                loginEnable = true;
            } else {
                btnLogin.setBackgroundColor(getResources().getColor(R.color.grayUnablee6));
                loginEnable = false;
            }
        }
    }

    void onPasswordOnOff() {

        if (passwordOn) {

            // The password variation masks the characters; the plain text class shows them.
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordOn = false;
            ivPasswordOff.setVisibility(View.VISIBLE);
            ivPasswordOn.setVisibility(View.GONE);

        } else {

            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordOn = true;
            ivPasswordOn.setVisibility(View.VISIBLE);
            ivPasswordOff.setVisibility(View.GONE);

        }

    }

    void onLoginClick() {

        if (loginEnable) {
            // The fields are sent as typed: the validators trim only for their checks, so
            // surrounding spaces reach the presenter.
            String email = etEmail.getText().toString();
            String password = etPassword.getText().toString();

            mPresenter.getLoginToken(email, password);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);

        // Both register screens are started with RESULT_FROM_REGISTER, and this closes the screen
        // only when they also answer with 200. Activity.RESULT_OK (-1) or a cancel leaves it open.
        if (requestCode == RESULT_FROM_REGISTER) {
            if (requestCode == resultCode) {
                finish();
            }
        }

    }

    @Override
    public void loginSuccess() {
        // Marks the main screen as reached through this login flow and forwards the media id.
        MainActivity_.intent(this).loginEnum(LoginEnum.SIGNUP).extraMediaId(extraMediaId).start();
        finish();
    }

    @Override
    public void showHomeglishLimitDialog() {
        new HomeglishDeviceLimitDialog(this).show();
    }

    @Override
    public void forceUpdate() {
        // Skips the dialog while the activity is finishing, so none is opened on a closing screen.
        if (!isFinishing()) {
            new ForceUpdateDialog(this).show();
        }
    }

    @Override
    public void startLoginActivity() {

    }

    @Override
    public void showRegisterPopup(LoginModel data) {
        // The JSON round trip copies fields whose serialized names match; SocialRegister fields
        // with no counterpart in the data stay unset.
        socialRegister = new Gson().fromJson(new Gson().toJson(data), SocialRegister.class);
        RegisterActivity_.intent(this).socialRegister(socialRegister).startForResult(RESULT_FROM_REGISTER);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void wrongPassword(String message) {
        // Only shows the message; the user stays on this screen to retry.
        ToastUtil.show(this, message);
    }

    @Override
    public void networkError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void connectionError() {

    }

    @Override
    public void timeoutError() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    Boolean isValidEmail(String email) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    Boolean isValidPassword(String password) {
        if (password == null) return false;
        String str = password.trim();
        // Length is counted after trimming: "  abcdefg " has 7 characters and fails; null or blank
        // input also fails.
        return str.isEmpty() ? false : str.length() >= 8;
    }

    @Override
    public void showUpdateDialog() {
        // The only action closes the dialog and then calls CommonUtil.goPlayStore; no cancel
        // listener is passed.
        baseDialog = new BaseDialog(this, 26, v -> {
            baseDialog.dismiss();

            CommonUtil.goPlayStore(this);
        });
        baseDialog.show();
    }

}
