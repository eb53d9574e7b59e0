/*
 * Welcome screen that asks UserPresenter for the user and, on success, shows a greeting with the
 * stored nickname and the total media count. Its continue path opens the follow screen and closes
 * this one.
 */
package com.lormenix.superfan.view.activities;

import android.view.KeyEvent;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.presenter.UserPresenter;
import com.lormenix.superfan.rx.ui.follow.FollowActivity_;

public class WelcomeActivity extends BaseActivity implements UserPresenter.View{
    protected TextView welcomeUser;
    protected TextView welcomeMsgWithUserNick;
    protected TextView mediaCount;

    protected UserPresenter userPresenter;
    protected PreferenceUtil_ pref;


    /**
     * Expects userPresenter and the text views to be set before it is called; the presenter
     * reports back through success or networkError.
     */
    protected void init(){
        userPresenter.setView(this).initialize();
    }

    protected void goToFeedAct(){
        FollowActivity_.intent(this).start();
        // Finishing removes this screen from the back stack, so pressing back on the follow screen
        // does not return here.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key keeps the user on this screen until they continue.
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void networkError(String message) {

    }

    @Override
    public void success(UserResult result) {
        welcomeUser.setText("어서와요 " + pref.nickname().getOr("") + " :D");
        welcomeMsgWithUserNick.setText(getString(R.string.welcome_new_message2, pref.nickname().get()));
        mediaCount.setText(result.getTotalMediaCountComma());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the activity's own teardown has run.
        userPresenter.destroy();
    }
}
