/*
 * Stand-in for IGAWorks' IgawCommon (the analytics SDK's entry; its service can't be reached here).
 * autoSessionTracking keeps the Application, so that CommonFrameworkImpl.getContext() answers it
 * as the app-wide context; no session is sent.
 */
package com.igaworks;

import android.app.Application;

import com.igaworks.impl.CommonFrameworkImpl;

public class IgawCommon {

    public static void autoSessionTracking(Application application) {
        CommonFrameworkImpl.setContext(application);
    }
}
