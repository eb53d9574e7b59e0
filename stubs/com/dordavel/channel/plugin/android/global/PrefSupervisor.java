/*
 * Stand-in for the chat plugin's preference store: keeps the push token the app hands over.
 */
package com.dordavel.channel.plugin.android.global;

import android.content.Context;

public class PrefSupervisor {

    public static void setDeviceToken(Context context, String token) {
        context.getSharedPreferences("ch_plugin", Context.MODE_PRIVATE).edit().putString("deviceToken", token).apply();
    }
}
