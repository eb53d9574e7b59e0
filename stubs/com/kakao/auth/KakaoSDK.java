/*
 * Stand-in for the Kakao SDK's entry point (Kakao sign-in can't be had here): init checks that the
 * adapter gives an application context, as the SDK needs one; nothing is contacted.
 */
package com.kakao.auth;

public final class KakaoSDK {

    private KakaoSDK() {
    }

    public static void init(KakaoAdapter adapter) {
        if (adapter.getApplicationConfig().getApplicationContext() == null) {
            throw new IllegalStateException("KakaoSDK.init needs an application context");
        }
    }
}
