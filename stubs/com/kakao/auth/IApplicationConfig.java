/*
 * Stand-in for the Kakao SDK's application configuration (the Kakao SDK is not served here): what
 * a KakaoAdapter answers, giving the SDK the app's context.
 */
package com.kakao.auth;

import android.content.Context;

public interface IApplicationConfig {
    Context getApplicationContext();
}
