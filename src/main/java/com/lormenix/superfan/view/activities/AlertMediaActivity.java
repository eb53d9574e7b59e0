/*
 * Sends one report for a media. init sets the title and attaches a presenter, and confirmClicked
 * turns the checked radio button into a reason code. reportSuccess ends the wait by closing the
 * screen, while networkError ends it by reopening the form.
 */
package com.lormenix.superfan.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.rx.ui.alertmedia.AlertMediaMvpView;
import com.lormenix.superfan.rx.ui.alertmedia.RxAlertMediaPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Reports a broken media: the user picks one of the four reasons of AlertMedia and the report is
 * sent for the media and its priority (step) as given by the caller.
 */
@EActivity(R.layout.activity_alert_media)
public class AlertMediaActivity extends BaseActivity implements AlertMediaMvpView {

    @ViewById(R.id.back)
    ImageView back;
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.reasonGroup)
    RadioGroup reasonGroup;
    @ViewById(R.id.confirm)
    TextView confirm;
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    @App
    GlobalClass app;
    /**
     * Both extras stay 0 when the launching intent omits them, and they are passed to the
     * presenter unchanged.
     */
    @Extra
    int mediaId;
    @Extra
    int priority;

    /**
     * Built in init rather than injected, from the value that LoginInterceptor.login returns for
     * the application.
     */
    private RxAlertMediaPresenter presenter;

    @AfterViews
    void init() {
        setToolbarWithoutHome(title, "신고하기");
        presenter = new RxAlertMediaPresenter(LoginInterceptor.login(app));
        presenter.attachView(this);
    }

    @Click(R.id.back)
    void backClicked() {
        onBackPressed();
    }

    @Click(R.id.confirm)
    void confirmClicked() {
        String reason;
        // The codes are those of AlertMedia.reason: 1 doesn't play, 2 another video, 3 no content,
        // 4 other.
        switch (reasonGroup.getCheckedRadioButtonId()) {
            case R.id.reasonNotPlaying:
                reason = "1";
                break;
            case R.id.reasonOtherVideo:
                reason = "2";
                break;
            case R.id.reasonNoContent:
                reason = "3";
                break;
            case R.id.reasonEtc:
                reason = "4";
                break;
            // With nothing checked the RadioGroup returns -1, so the user is asked to pick a
            // reason and nothing is sent.
            default:
                Toast.makeText(this, "신고 사유를 선택해주세요.", Toast.LENGTH_SHORT).show();
                return;
        }
        // Disabled until the reply so repeated taps cannot send duplicate reports; only
        // networkError turns it back on. Example: mediaId 42, priority 3 and the Etc button lead
        // to alertMedia(42, 3, "4").
        confirm.setEnabled(false);
        showLoading();
        // The presenter's second argument goes to the {priority} path segment.
        presenter.alertMedia(mediaId, priority, reason);
    }

    @Override
    public void reportSuccess() {
        hideLoading();
        Toast.makeText(this, "신고가 접수되었습니다.", Toast.LENGTH_SHORT).show();
        // The screen closes on success, so the disabled confirm button is never re-enabled.
        finish();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkError(String message) {
        hideLoading();
        confirm.setEnabled(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
