/*
 * Stand-in for the Kakao logout callback: called once the logout has completed.
 */
package com.kakao.usermgmt.callback;

public abstract class LogoutResponseCallback {
    public abstract void onCompleteLogout();
}
