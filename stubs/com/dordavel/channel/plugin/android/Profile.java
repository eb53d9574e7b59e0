/*
 * Stand-in for the chat plugin's user Profile: the chained setters keep the values booted with.
 */
package com.dordavel.channel.plugin.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class Profile {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public static Profile create() {
        return new Profile();
    }

    public Profile setName(String name) {
        return setProperty("name", name);
    }

    public Profile setEmail(String email) {
        return setProperty("email", email);
    }

    public Profile setAvatarUrl(String avatarUrl) {
        return setProperty("avatarUrl", avatarUrl);
    }

    public Profile setProperty(String key, Object value) {
        values.put(key, value);
        return this;
    }
}
