/*
 * Stand-in for the chat plugin's string table lookup: answers the app's string resource named like
 * the key (dots as underscores), or the key itself when there is none.
 */
package com.dordavel.channel.plugin.android.util;

import android.content.Context;

public class ResUtils {

    public static String getString(Context context, String key) {
        int id = context.getResources().getIdentifier(key.replace('.', '_'), "string", context.getPackageName());
        return id != 0 ? context.getString(id) : key;
    }
}
