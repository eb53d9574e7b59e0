/*
 * Stand-in for IGAWorks' adbrix event tracker (analytics service, not reachable here): the events
 * the app reports are only logged.
 */
package com.igaworks.adbrix;

import android.util.Log;

public class IgawAdbrix {

    public static void firstTimeExperience(String name) {
        Log.d("IgawAdbrix", "firstTimeExperience: " + name);
    }

    public static void retention(String name) {
        Log.d("IgawAdbrix", "retention: " + name);
    }
}
