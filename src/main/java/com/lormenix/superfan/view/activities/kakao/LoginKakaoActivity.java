package com.lormenix.superfan.view.activities.kakao;

import android.content.Context;

import com.kakao.auth.IApplicationConfig;
import com.kakao.auth.KakaoAdapter;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.view.activities.BaseActivity;

/**
 * Kakao sign-in screen; the app starts the Kakao SDK with its adapter, which hands the SDK the
 * application context.
 */
public class LoginKakaoActivity extends BaseActivity {

    public static class KakaoSDKAdapter extends KakaoAdapter {

        private final GlobalClass app;

        public KakaoSDKAdapter(GlobalClass app) {
            this.app = app;
        }

        @Override
        public IApplicationConfig getApplicationConfig() {
            return new IApplicationConfig() {
                @Override
                public Context getApplicationContext() {
                    return app.getApplicationContext();
                }
            };
        }
    }
}
