/*
 * Stand-in for the Kakao user-management API (Kakao sign-in can't be had here): there is no Kakao
 * session to end, so a logout completes locally and tells the callback on the main thread.
 */
package com.kakao.usermgmt;

import android.os.Handler;
import android.os.Looper;

import com.kakao.usermgmt.callback.LogoutResponseCallback;

public class UserManagement {

    private static final UserManagement INSTANCE = new UserManagement();

    public static UserManagement getInstance() {
        return INSTANCE;
    }

    public void requestLogout(LogoutResponseCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onCompleteLogout);
    }
}
