package com.lormenix.superfan.view.activities;

import android.widget.CheckBox;
import android.widget.TextView;

import com.lormenix.superfan.R;

/**
 * First-run agreement, shown over the walkthrough: the terms and the privacy policy (each opens
 * its page) must both be checked before agreeing closes it. Leaving without agreeing leaves the
 * app.
 */
public class AgreeActivity extends BaseActivity {

    CheckBox termsCB;
    CheckBox privacyCB;
    TextView agreeBtn;

    void init() {
        agreeBtn.setEnabled(false);
    }

    void checkedChanged() {
        agreeBtn.setEnabled(termsCB.isChecked() && privacyCB.isChecked());
    }

    void termsClicked() {
        WebViewActivity_.intent(this)
                .text(getString(R.string.terms))
                .url("https://api.fanapp.example/info/guide")
                .start();
    }

    void privacyClicked() {
        WebViewActivity_.intent(this)
                .text(getString(R.string.privacy))
                .url("https://api.fanapp.example/info/policy")
                .start();
    }

    void agreeClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
