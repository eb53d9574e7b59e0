/*
 * Posts a notification that, when tapped, opens LoadingActivity_ with a media id.
 * createNotification wraps that intent in a PendingIntent and configures a NotificationCompat
 * builder. On Android O and later it also registers a high-importance channel with lights and
 * vibration, then posts. Every call uses notification id 0 and request code 1, so each new
 * notification replaces the one already shown. FLAG_UPDATE_CURRENT also overwrites the mediaId
 * extra held by the earlier pending intent.
 */
package com.lormenix.superfan.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.activities.LoadingActivity_;

public class NotificationHelper {
    private Context mContext;
    private static final String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
    public static final String NOTIFICATION_CHANNEL_ID = "10001";
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;

    public void createNotification(Context context, String title, String text, int mediaId) {
        mContext = context;
        Intent notificationIntent = new Intent(mContext, LoadingActivity_.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they finish any existing
        // task for the activity, so the tap starts LoadingActivity_ as the root of a fresh task.
        notificationIntent.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("mediaId", mediaId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The builder starts with the channel-name constant as its channel id. On O and later,
        // setChannelId below replaces it with NOTIFICATION_CHANNEL_ID, the id of the channel
        // actually registered.
        mBuilder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_NAME);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(pendingIntent);
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Calling createNotificationChannel again with an existing id does not change its
            // importance, lights or vibration. Those settings come from the first creation.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        long[] pattern = {100, 200, 300, 400, 500, 400, 300, 200, 400};
        mBuilder.setVibrate(pattern);
        mNotificationManager.notify(0, mBuilder.build());
    }
}
