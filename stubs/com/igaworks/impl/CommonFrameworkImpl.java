/*
 * Stand-in for IGAWorks' common framework (sessions, custom events and the client-reward listener
 * of the analytics SDK; the service is not reachable here). It answers the Application that
 * IgawCommon.autoSessionTracking kept as the app context; sessions and events are only logged.
 */
package com.igaworks.impl;

import android.content.Context;
import android.util.Log;

import com.igaworks.interfaces.ICommonAPCallbackListener;
import com.igaworks.interfaces.IgawRewardItemEventListener;

public class CommonFrameworkImpl {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    /** No reward listener is registered with the framework here. */
    public static IgawRewardItemEventListener getClientRewardListener() {
        return null;
    }

    public void setCommonAPCallbackListener(ICommonAPCallbackListener listener) {
    }

    public void startSession(Context context) {
        Log.d("IGAW_QA", "startSession");
    }

    public void endSession() {
        Log.d("IGAW_QA", "endSession");
    }

    public void custom(String group, String event, String param) {
        Log.d("IGAW_QA", "custom event " + group + "/" + event + " (" + param + ")");
    }

    public void flush() {
    }
}
