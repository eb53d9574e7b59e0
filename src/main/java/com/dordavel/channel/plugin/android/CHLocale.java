/*
 * Maps three language codes to constants: fromString returns KOREAN for "ko", JAPANESE for "ja"
 * and ENGLISH for null or any other code, and toString gives the code back.
 */
package com.dordavel.channel.plugin.android;

public enum CHLocale {

    KOREAN("ko"),
    JAPANESE("ja"),
    ENGLISH("en");

    final String string;

    CHLocale(String string) {
        this.string = string;
    }

    public static CHLocale fromString(String language) {
        if (language == null) return ENGLISH;

        switch (language) {
            case "ko": return KOREAN;
            case "ja": return JAPANESE;
            default: return ENGLISH;
        }
    }

    @Override
    public String toString() {
        return string;
    }
}
