/*
 * Handles Firebase Cloud Messaging pushes and token refreshes. onMessageReceived works out a
 * mediaId from the payload. It then uses that mediaId to choose between setting a preference flag,
 * showing a support-chat notification, or showing a regular notification through
 * NotificationHelper. When no mediaId is found, the default 0 falls through to a regular
 * notification.
 */
package com.lormenix.superfan.service;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.NotificationHelper;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.presenter.MessageIdPresenter;
import com.lormenix.superfan.view.activities.LoadingActivity_;
import com.dordavel.channel.plugin.android.ChannelIO;
import com.dordavel.channel.plugin.android.global.PrefSupervisor;

import java.util.Map;

import org.androidannotations.annotations.Bean;
import org.apache.commons.lang3.StringUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Marker mediaId values compared in onMessageReceived. INTERCOM_PUSH is also assigned locally
     * for chat-plugin messages.
     */
    public static final int FAKE_PUSH = -600;
    public static final int INTERCOM_PUSH = 5080;
    public static final int PURCHASE_COMPLETE = -700;
    private Intent intentToLoading;

    protected @Bean
    GlobalClass app;
    protected @Bean
    PreferenceUtil_ pref;

    @Bean
    protected MessageIdPresenter presenter;

    @Override
    public void onNewToken(String token) {
        // Empty or null tokens are dropped rather than stored.
        if(!TextUtils.isEmpty(token)) {
            PrefSupervisor.setDeviceToken(this, token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        int mediaId = 0;

        intentToLoading = new Intent(this, LoadingActivity_.class);
        Map<String, String> data = message.getData();
        // 채널 푸시에 경우 ChannelIO.isChannelPushNotification(getData()) 체크 후 처리 (결과 값 true, false)
        if (ChannelIO.isChannelPushNotification(data)) {
            mediaId = INTERCOM_PUSH;
            intentToLoading.putExtra("mediaId", mediaId);
        }
        String bodyMessage;
        // A message with a notification payload takes its body from there and skips the data
        // fields, so its mediaId stays 0 or INTERCOM_PUSH.
        if(message.getNotification() != null) {
            bodyMessage = message.getNotification().getBody();
        }
        else {
            // Only data messages that carry messageId are reported to the presenter and read a
            // mediaId. A numeric mediaId here replaces any INTERCOM_PUSH set above, and a
            // non-numeric one makes parseInt throw NumberFormatException.
            if(message.getData().get("messageId") != null){
                presenter.updatePush(message.getData().get("messageId"));

                if(message.getData().get("mediaId") != null)
                    mediaId = Integer.parseInt(message.getData().get("mediaId"));
                intentToLoading.putExtra("mediaId", mediaId);
            }
            bodyMessage = message.getData().get("message");
        }

        // Example: data with a messageId, mediaId "-700" and a message sets showAfterPurchaseView
        // and still shows the message. A mediaId of -600 only sets the daily-coin flag and shows
        // no notification.
        if(mediaId == FAKE_PUSH) {
            pref.showGetDailyFreeCoinToday().put(true);
        } else if(mediaId == INTERCOM_PUSH) {
            sendIntercomPush(data.get("message"), data.get("alert"));
        } else if(mediaId == PURCHASE_COMPLETE) {
            pref.showAfterPurchaseView().put(true);
            sendNotification(bodyMessage, mediaId);

            Log.e("Fabric", "onMessageReceived: " + bodyMessage);
        } else {
            sendNotification(bodyMessage, mediaId);
        }
    }

    /**
     * Shows nothing when alert is null. With an empty message, alert is parsed as a count and the
     * "N개의 메세지가 도착하였습니다." text appears only for counts above 0; otherwise the message itself is
     * shown.
     */
    public void sendIntercomPush(String message, String alert) {
        if(alert != null) {
            if (StringUtils.isEmpty(message)) {
                if (Integer.parseInt(alert) > 0) {
                    String body = alert + "개의 메세지가 도착하였습니다.";

                    new NotificationHelper().createNotification(getApplicationContext(), "예시앱 고객센터", body, 0);
                }
            } else {
                new NotificationHelper().createNotification(getApplicationContext(), "예시앱 고객센터", message, 0);
            }
        }
    }

    public void sendNotification(String message, int mediaId) {
        new NotificationHelper().createNotification(getApplicationContext(), "예시앱", message, mediaId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
