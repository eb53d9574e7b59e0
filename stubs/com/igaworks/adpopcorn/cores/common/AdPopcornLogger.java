/*
 * Stand-in for AdPopcorn's logger: levels 0 to 3 go to logcat as error, warning, info and debug;
 * alert() also shows the message as a toast.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class AdPopcornLogger {

    private static final int[] PRIORITIES = {Log.ERROR, Log.WARN, Log.INFO, Log.DEBUG};

    public static void log(Context context, String tag, String message, int level) {
        Log.println(PRIORITIES[Math.max(0, Math.min(level, 3))], tag, String.valueOf(message));
    }

    public static void logWithTrace(Context context, String tag, StackTraceElement[] trace, String message, int level) {
        log(context, tag, (trace.length > 0 ? trace[0] + ": " : "") + message, level);
    }

    public static void alert(String message, Context context) {
        log(context, "IGAW_QA", message, 0);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
