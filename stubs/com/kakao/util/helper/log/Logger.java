/*
 * Stand-in for the Kakao SDK's logger: writes to the device log.
 */
package com.kakao.util.helper.log;

import android.util.Log;

public class Logger {

    public static void e(String message) {
        Log.e("Kakao", message);
    }
}
