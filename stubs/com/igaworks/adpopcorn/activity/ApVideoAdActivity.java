/*
 * Stand-in for AdPopcorn's landscape reward-video screen. The ad video can't be had here: the
 * screen closes at once and reports the ad closed to AdPopcornManager.
 */
package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.os.Bundle;

import com.igaworks.adpopcorn.cores.AdPopcornManager;

public class ApVideoAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
        AdPopcornManager.getInstance(this).notifyVideoAdClosed();
    }
}
