/*
 * Stand-in for AdPopcorn's flag store: values in SharedPreferences files; a campaign's flag is a key
 * in the "participateFlag" file.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One shared instance reads and writes named private SharedPreferences files; hasFlag only tests
 * whether a key exists in "participateFlag".
 */
public class SdkFlagStore {

    private static final SdkFlagStore instance = new SdkFlagStore();

    public static SdkFlagStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public boolean hasFlag(Context context, String campaignKey) {
        return prefs(context, "participateFlag").contains(campaignKey);
    }

    public boolean getBoolean(Context context, String file, String key, boolean defaultValue) {
        return prefs(context, file).getBoolean(key, defaultValue);
    }

    public int getInt(Context context, String file, String key, int defaultValue) {
        return prefs(context, file).getInt(key, defaultValue);
    }

    public void putInt(Context context, String file, String key, int value) {
        prefs(context, file).edit().putInt(key, value).apply();
    }
}
