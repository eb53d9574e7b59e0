package com.lormenix.superfan.view.activities;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Base of the app's screens: the default font set up in GlobalClass applies through calligraphy's
 * context wrapper, and a screen's own title view takes its text.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    protected void setToolbarWithoutHome(TextView title, String text) {
        title.setText(text);
    }
}
