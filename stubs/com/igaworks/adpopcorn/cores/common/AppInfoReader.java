/*
 * Stand-in for AdPopcorn's device and app info: the app's package and version, a request signature
 * (HMAC-SHA256 of the auth key under the sign key, hex) and the network type's name.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AppInfoReader {

    public static Map<String, String> readAppInfo(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("package", context.getPackageName());
        try {
            info.put("version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        return info;
    }

    public static String makeSignature(String signKey, String authKey) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(authKey.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    public static String getNetworkType(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network == null ? "none" : network.getTypeName().toLowerCase();
    }
}
