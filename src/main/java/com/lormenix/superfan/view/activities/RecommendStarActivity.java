/*
 * Screen where the user recommends a star by typing a name and a reason into two fields. The
 * confirm control stays disabled until both fields hold text. Tapping it validates the input and
 * hands a request body to the presenter. The presenter answers through networkError, which
 * re-checks the button, or success, which shows a toast and closes the screen. The subclass
 * assigns every view field, app and presenter before init runs.
 */
package com.lormenix.superfan.view.activities;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.model.rest.request.recommendstar.RecommendStar;
import com.lormenix.superfan.model.rest.response.PostResponse;
import com.lormenix.superfan.presenter.RecommendStarPresenter;

import org.apache.commons.lang3.StringUtils;

public class RecommendStarActivity extends BaseActivity implements RecommendStarPresenter.View {
    protected TextView title;
    protected ImageView back;
    protected EditText starname;
    protected EditText reason;
    protected View confirm;
    protected GlobalClass app;
    protected RecommendStarPresenter presenter;

    /**
     * Expects the views and app to be assigned already; confirm starts disabled so an empty form
     * can't be sent before either text watcher fires.
     */
    protected void init() {
        app.setScreenName("RecommendStarActivity");
        setToolbarWithoutHome(title, "스타 추천하기");
        back.setVisibility(View.VISIBLE);

        // setBackground only exists from API 16, so older devices keep the default field
        // backgrounds.
        if (Build.VERSION.SDK_INT >= 16) {
            starname.setBackground(null);
            reason.setBackground(null);
        }

        confirm.setEnabled(false);
    }

    // Enables the confirm button only when both the star name and the reason are filled in
    protected void setStarname() {
        if(this.starname.getText().toString().length() > 0 &&
                this.reason.getText().toString().length() > 0) {
            this.confirm.setEnabled(true);
            return;
        }
        this.confirm.setEnabled(false);
    }
    
    protected void completeClick() {
        String starname = this.starname.getText().toString();
        String reason = this.reason.getText().toString();

        // Empty input is rejected with a toast and no request is made, repeating the button gating
        // as a second check.
        if(StringUtils.isEmpty(starname)) {
            Toast.makeText(this, "추천하는 스타의 이름을 입력해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }
        if(StringUtils.isEmpty(reason)) {
            Toast.makeText(this, "추천하는 이유를 입력해주세요.", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabling first blocks a second submit while the request is pending; a network error
        // turns it back on through setStarname.
        this.confirm.setEnabled(false);
        this.presenter
                .setView(this)
                .setBody(new RecommendStar()
                        .setName(starname)
                        .setReason(reason))
                .initialize();
    }

    protected void backClicked() {
        // Calls the base handler directly, bypassing this class's own onBackPressed, which only
        // finishes.
        super.onBackPressed();
    }

    @Override
    public void networkError(String msg) {
        // The message is not shown; the button is just restored to match the current field
        // contents.
        setStarname();
    }

    @Override
    public void success(PostResponse response) {
        Toast.makeText(this, "추천 완료", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter the screen is gone, after the base class has run its own teardown.
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
