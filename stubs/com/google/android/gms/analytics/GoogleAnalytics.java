/*
 * Stand-in for Google Analytics (the analytics service can't be had here): hands out trackers that
 * write their hits to the log.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** configResId names the tracker's XML configuration; nothing is read from it here. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
