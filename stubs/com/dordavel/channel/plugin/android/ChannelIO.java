/*
 * Stand-in for the chat plugin's ChannelIO facade (the chat service can't be reached here). It keeps
 * the plugin's state: booted settings and profile, the listener, the unread badge and a pending chat
 * push. A push is recognised by its data key "provider" = "channel"; it raises the badge to its
 * "alert" count and passes its "message" on as a PushEvent. Opening the chat (nothing can be shown)
 * tells the listener the messenger showed and hid and clears the badge. Shutdown ends the session
 * and tells the plugin's screens through Action.
 */
package com.dordavel.channel.plugin.android;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.model.etc.PushEvent;

import java.util.Map;

public class ChannelIO {

    private static Application application;
    private static ChannelPluginSettings settings;
    private static Profile profile;
    private static ChannelPluginListener listener;
    private static int badge;
    private static boolean pushPending;

    public static void initialize(Application app) {
        application = app;
    }

    public static void boot(ChannelPluginSettings pluginSettings) {
        boot(pluginSettings, null);
    }

    public static void boot(ChannelPluginSettings pluginSettings, Profile userProfile) {
        if (application == null || pluginSettings == null) return;
        settings = pluginSettings;
        profile = userProfile;
        notifyListener(() -> listener.onChangeBadge(badge));
    }

    public static void open(Activity activity) {
        if (settings == null || activity == null) return;
        pushPending = false;
        badge = 0;
        notifyListener(() -> {
            listener.willShowMessenger();
            listener.onChangeBadge(0);
            listener.willHideMessenger();
        });
    }

    public static void shutdown() {
        settings = null;
        profile = null;
        badge = 0;
        pushPending = false;
        Action.post(ActionType.SHUTDOWN);
    }

    public static void setChannelPluginListener(ChannelPluginListener pluginListener) {
        listener = pluginListener;
    }

    /** Opens the chat for a recognised push that is still pending. */
    public static void handlePushNotification(Activity activity) {
        if (pushPending) open(activity);
    }

    public static boolean isChannelPushNotification(Map<String, String> data) {
        if (data == null || !"channel".equals(data.get("provider"))) return false;
        pushPending = true;
        try {
            badge = Integer.parseInt(data.get("alert"));
        } catch (NumberFormatException e) {
            badge++;
        }
        String message = data.get("message");
        notifyListener(() -> {
            listener.onChangeBadge(badge);
            if (message != null && !message.isEmpty()) listener.onReceivePush(new PushEvent(message));
        });
        return true;
    }

    private static void notifyListener(Runnable call) {
        Runnable guarded = () -> {
            if (listener != null) call.run();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) guarded.run();
        else new Handler(Looper.getMainLooper()).post(guarded);
    }
}
