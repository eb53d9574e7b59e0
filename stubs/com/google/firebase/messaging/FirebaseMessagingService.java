/*
 * Stand-in for Firebase Cloud Messaging's service (the push service can't be had here): a plain
 * Service whose callbacks the app overrides; nothing delivers messages to it but the caller.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
