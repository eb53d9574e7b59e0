/*
 * Stand-in for PlusLock's lock-screen activity (the lock-screen content service is not reachable
 * here). It holds the running instance, starts the image cache, has no contents to give and sends
 * no search keywords; startApplication opens this app and, to unlock, closes the lock screen.
 */
package com.igaworks.adpopcorn.pluslock.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.igaworks.adpopcorn.pluslock.image.ImageCache;
import com.igaworks.adpopcorn.pluslock.model.ContentItem;

public class PlusLockActivity extends Activity {

    public static PlusLockActivity plusLockActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        plusLockActivity = this;
        ImageCache.initialize(this);
    }

    @Override
    protected void onDestroy() {
        if (plusLockActivity == this) plusLockActivity = null;
        super.onDestroy();
    }

    public void startApplication(boolean unlock) {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) startActivity(launch);
        if (unlock) finish();
    }

    public ContentItem getContents(int index) {
        return null;
    }

    public void requestKeywordCollect(String keyword) {
    }
}
