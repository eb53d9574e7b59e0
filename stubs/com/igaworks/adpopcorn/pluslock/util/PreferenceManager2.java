/*
 * Stand-in for PlusLock's settings access, over the bundled ConfigStore (its SQLite Config table).
 * A list setting is its values joined by commas.
 */
package com.igaworks.adpopcorn.pluslock.util;

import android.content.Context;

import com.igaworks.adpopcorn.pluslock.b.ConfigStore;

import java.util.Arrays;

public class PreferenceManager2 {

    private static final PreferenceManager2 instance = new PreferenceManager2();

    public static PreferenceManager2 getInstance(Context context) {
        return instance;
    }

    public static ConfigStore getConfigStore(Context context) {
        return new ConfigStore();
    }

    public long getLong(Context context, String key, long defaultValue) {
        return ConfigStore.getLong(context, key, defaultValue);
    }

    public String getString(Context context, String key, String defaultValue) {
        return ConfigStore.getStringOrDefault(context, key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        ConfigStore.putString(context, key, value);
    }

    public void putBoolean(Context context, String key, boolean value) {
        ConfigStore.putBoolean(context, key, value);
    }

    public void putInt(Context context, String key, int value) {
        ConfigStore.putInt(context, key, value);
    }

    public boolean isInList(Context context, String listKey, String value) {
        return value != null && !value.isEmpty() && Arrays.asList(getString(context, listKey, "").split(",")).contains(value);
    }
}
