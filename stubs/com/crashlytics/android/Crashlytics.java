/*
 * Stand-in for Crashlytics (the crash-reporting service can't be had here): user fields and log
 * lines go to the device log.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public static void setUserName(String name) {
        Log.d(TAG, "user " + name);
    }

    public static void setString(String key, String value) {
        Log.d(TAG, key + "=" + value);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
