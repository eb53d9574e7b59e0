/*
 * Robolectric tests of the push service. They feed RemoteMessage data maps straight into
 * onMessageReceived and onNewToken, then read posted notifications from the shadow notification
 * manager and events from the test server. A media push posts a notification that opens the
 * loading screen and records a pushRead event. A "provider": "channel" message and a new token go
 * to the chat plugin's preferences, and a mediaId of -600 only sets the daily coin flag.
 */
package com.lormenix.superfan.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.lormenix.superfan.ScreenTest;
import com.lormenix.superfan.view.activities.LoadingActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingServiceTest extends ScreenTest {

    /**
     * Every notification posted in the current test, in the shadow manager's order.
     */
    private static List<Notification> notifications() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n) {
        // Expects the notification to carry EXTRA_TEXT; the test reads it as a plain string.
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void aMessageShowsANotificationThatOpensLoadingWithItsMedia() throws Exception {
        logIn();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService_.class);

        service.onMessageReceived(new RemoteMessage(Map.of("messageId", "m-7", "mediaId", "1003", "message", "새 영상이 올라왔어요"), null));

        Notification shown = notifications().get(0);
        assertEquals("새 영상이 올라왔어요", text(shown));
        // Fires the notification's content intent, then takes the activity it started from the
        // shadow application.
        shown.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingActivity_.class.getName(), tap.getComponent().getClassName());
        assertEquals(1003, tap.getIntExtra("mediaId", 0));
        assertEquals("pushRead", server.events().get(0).get("type").getAsString());
        // The event detail ends with the message id m-7 from the data map.
        assertEquals("1 m-7", server.events().get(0).get("detail").getAsString());
    }

    @Test
    public void aNewTokenAndChatMessagesGoToTheChatPlugin() {
        // No login here; the chat path is expected to work and send no server event without one.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService_.class);

        service.onNewToken("token-42");
        // The "alert" count of 2 appears in the notification text.
        service.onMessageReceived(new RemoteMessage(Map.of("provider", "channel", "alert", "2"), null));

        Context app = RuntimeEnvironment.getApplication();
        assertEquals("token-42", app.getSharedPreferences("ch_plugin", Context.MODE_PRIVATE).getString("deviceToken", null));
        assertEquals("2개의 메세지가 도착하였습니다.", text(notifications().get(0)));
        assertTrue(server.events().isEmpty());
    }

    @Test
    public void theDailyCoinPushOnlySetsItsFlag() {
        logIn();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService_.class);

        // A mediaId of -600 is handled as the daily coin push rather than as a media.
        service.onMessageReceived(new RemoteMessage(Map.of("messageId", "m-8", "mediaId", "-600"), null));

        assertTrue(pref().showGetDailyFreeCoinToday().get());
        assertTrue(notifications().isEmpty());
    }
}
