/*
 * Stand-in for the Kakao link (share to KakaoTalk) service, which can't be reached here: a share
 * reports a network failure to the callback on the main thread, as the SDK does when offline.
 */
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kakao.message.template.TextTemplate;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.Map;

public class KakaoLinkService {

    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void sendDefault(Context context, TextTemplate template, Map<String, String> serverCallbackArgs,
                            ResponseCallback<KakaoLinkResponse> callback) {
        ErrorResult error = new ErrorResult(-1, "Kakao link service is not reachable");
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(error));
    }
}
