/*
 * Stand-in for the Kakao SDK's adapter (the Kakao SDK is not served here): the app subclasses it
 * to hand its configuration to KakaoSDK.init.
 */
package com.kakao.auth;

public abstract class KakaoAdapter {
    public abstract IApplicationConfig getApplicationConfig();
}
