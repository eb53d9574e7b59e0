/*
 * Startup screen that decides where the app goes next. Its init runs once the layout is set.
 * Unless the device model equals one fixed string, it stops at a device-limit dialog. Otherwise it
 * reads the stored login flag. For a logged-in user, it copies the saved social profile and
 * credentials into the app's query-parameter map, attaches the presenter and requests an update
 * check; the outcome comes back through the LoginMvpView callbacks below. Without a stored login
 * it forwards to the walkthrough or login screen and finishes.
 */
package com.lormenix.superfan.view.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.common.utils.ToastUtil;
import com.lormenix.superfan.model.app.SocialRegister;
import com.lormenix.superfan.rx.data.model.login.LoginModel;
import com.lormenix.superfan.rx.ui.login.LoginMvpView;
import com.lormenix.superfan.rx.ui.login.RxLoginPresenter;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.dialog.ForceUpdateDialog;
import com.lormenix.superfan.view.customviews.dialog.HomeglishDeviceLimitDialog;

import java.security.MessageDigest;
import java.util.Map;

public class LoadingActivity extends BaseActivity implements LoginMvpView {

    PreferenceUtil_ pref;

    /**
     * Media id forwarded to whichever screen opens next; 0 means none. It is filled from the
     * extraMediaId extra and, in init, from a mediaId extra.
     */
    int extraMediaId;

    private BaseDialog baseDialog;

    RxLoginPresenter presenter;

    GlobalClass app;

    private SocialRegister socialRegis;

    private Map<String, Object> params;


    void init() {

        // Build.MODEL is compared exactly, so every other model string only sees the limit dialog
        // and stays on this screen.
        if(!Build.MODEL.equals("SM-T510")) {
            new HomeglishDeviceLimitDialog(this).show();

        } else {

            if (app != null) {
                app.setScreenName("LoadingActivity");
            }

            // getIntExtra returns 0 when the extra is missing, so a nonzero mediaId overrides the
            // injected value while a missing or 0 one keeps it.
            if (getIntent().getIntExtra("mediaId", 0) != 0) {
                extraMediaId = getIntent().getIntExtra("mediaId", 0);
            }

            if(pref.login().getOr(false)){

                Gson gson = new Gson();
                String json = pref.socialData().getOr(null);

                // The stored JSON is parsed back into the profile that showRegisterPopup later
                // hands to the register screen.
                socialRegis = gson.fromJson(json, SocialRegister.class);

                params = app.getQueryParams();

                params.put("clientId", socialRegis.getClientId());
                params.put("loginType", socialRegis.getLoginType());
                params.put("nickname", socialRegis.getNickname());
                params.put("thumbnail", socialRegis.getThumbnail());

                // The social profile's email wins; the separately stored email is used only when
                // the profile has none.
                if(socialRegis.getEmail() != null) {
                    params.put("email", socialRegis.getEmail());
                } else {
                    params.put("email", pref.email().getOr(null));
                }

                params.put("password", pref.password().getOr(null));
                params.put("id", pref.userId().getOr(null));

                // Attaching before the request lets the presenter's answer reach the callbacks in
                // this class.
                presenter.attachView(this);

                presenter.getUpdateCheck("superfan", 231);

            } else {

                // The flag defaults to true, so without a stored value the walkthrough is shown;
                // the agree screen is started second and therefore opens above it.
                if (pref.showWalkThrough().getOr(true)) {
                    WalkThroughActivity_.intent(this).extraMediaId(extraMediaId).start();
                    AgreeActivity_.intent(this).start();
                } else {
                    LoginActivity_.intent(this).extraMediaId(extraMediaId).start();
                }

                // Finishing here keeps this screen out of the back stack in both branches.
                finish();
            }
        }
    }

    @Override
    public void loginSuccess() {
        MainActivity_.intent(this).extraMediaId(extraMediaId).start();
        finish();
    }

    @Override
    public void forceUpdate() {
        // isDestroyed exists only from API 17, so older devices fall back to isFinishing; in both
        // cases no dialog is opened on a closing activity.
        if (Build.VERSION.SDK_INT >= 17) {
            if (!isDestroyed()) {
                new ForceUpdateDialog(this).show();
            }
        } else if (!isFinishing()) {
            new ForceUpdateDialog(this).show();
        }
    }

    @Override
    public void networkError(String message) {
        ToastUtil.show(this, message);
        LoginActivity_.intent(this).extraMediaId(extraMediaId).start();
        finish();
    }

    @Override
    public void startLoginActivity() {
        // CLEAR_TASK together with NEW_TASK removes this activity along with the rest of the task,
        // so no finish call is made.
        LoginActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
    }

    @Override
    public void showHomeglishLimitDialog() {
    }

    @Override
    public void showRegisterPopup(LoginModel data) {
        // Hands over the profile read from preferences in init; the data argument is not used.
        RegisterActivity_.intent(this).socialRegister(socialRegis).start();
        finish();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void wrongPassword(String message) {
        ToastUtil.show(this, message);
        LoginActivity_.intent(this).extraMediaId(extraMediaId).start();
        finish();
    }

    @Override
    public void connectionError() {
        // Confirming or cancelling both close the dialog and retry with the stored access token,
        // or an empty string if none is saved; timeoutError follows the same pattern.
        baseDialog = new BaseDialog(this, 18, v -> {
            baseDialog.dismiss();
            presenter.getSuperfanUid(pref.accessToken().getOr(""));
        }, (android.content.DialogInterface.OnCancelListener) dialog -> {
            baseDialog.cancel();
            presenter.getSuperfanUid(pref.accessToken().getOr(""));
        });
        baseDialog.show();
    }

    @Override
    public void timeoutError() {
        baseDialog = new BaseDialog(this, 19, v -> {
            baseDialog.dismiss();
            presenter.getSuperfanUid(pref.accessToken().getOr(""));
        }, (android.content.DialogInterface.OnCancelListener) dialog -> {
            baseDialog.cancel();
            presenter.getSuperfanUid(pref.accessToken().getOr(""));
        });
        baseDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in init's logged-in branch, but runs on every destroy.
        presenter.detachView();
    }


    // Logs the SHA hash of each signing certificate of this package
    private void getAppKeyHash() {

        try {

            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);

            for (Signature signature : info.signatures) {

                // A fresh digest per signature keeps one certificate's bytes from mixing into the
                // next hash.
                MessageDigest md = MessageDigest.getInstance("SHA");

                md.update(signature.toByteArray());

                // Flag 0 is Base64.DEFAULT, whose output ends with a line break.
                Log.d("Hash key", new String(Base64.encode(md.digest(), 0)));

            }

        } catch (Exception e) {

            // One handler covers both a missing package and an unavailable digest algorithm.
            Log.e("name not found", e.toString());

        }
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
