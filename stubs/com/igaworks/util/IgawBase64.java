/*
 * Stand-in for IGAWorks' Base64 helper: encodes a string's UTF-8 bytes as Base64 (no line breaks).
 */
package com.igaworks.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class IgawBase64 {

    public static String encodeString(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
