/*
 * Validates the email typed on the reset screen and passes it to ResetPwdPresenter, which answers
 * through the View callbacks. Success shows a toast and closes the screen, an unknown address
 * shows the inline error under the field, and a network error only shows a toast. The presenter is
 * bound in init and released in onDestroy.
 */
package com.lormenix.superfan.view.activities;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.presenter.ResetPwdPresenter;

/**
 * Reset password: the server mails a new password to the given address.
 */
public class ResetPwdActivity extends BaseActivity implements ResetPwdPresenter.View {

    TextView title;
    ImageView back;
    EditText email;
    TextView emailMessage;
    TextView resetBtn;
    ProgressBar progressBar;

    ResetPwdPresenter resetPwdPresenter;

    void init() {
        setToolbarWithoutHome(title, "비밀번호 찾기");
        resetPwdPresenter.setView(this).initialize();
    }

    void resetClicked() {
        // The input is trimmed so stray spaces neither count as input nor fail the address
        // pattern. A blank field gets the empty-field message before the format is checked.
        String address = email.getText().toString().trim();
        if (address.isEmpty()) {
            showMessage(getString(R.string.email_empty));
        } else if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            showMessage(getString(R.string.email_invalid));
        } else {
            emailMessage.setVisibility(View.INVISIBLE);
            resetPwdPresenter.onRequest(address);
        }
    }

    void backClicked() {
        finish();
    }

    private void showMessage(String message) {
        emailMessage.setText(message);
        emailMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetSuccess(String str) {
        ToastUtil.show(this, str);
        finish();
    }

    @Override
    public void noRegister() {
        showMessage("가입되지 않은 이메일입니다");
    }

    @Override
    public void networkError(String str) {
        ToastUtil.show(this, str);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        // Disabling the button while loading keeps a second tap from sending a duplicate request.
        resetBtn.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        resetBtn.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetPwdPresenter.destroy();
    }
}
