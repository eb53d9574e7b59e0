/*
 * Reduces the device's active network to one of three codes.
 */
package com.lormenix.superfan.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static final int TYPE_NOT_CONNECTED = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network, or one that is not connected, gives TYPE_NOT_CONNECTED.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            }
            // Every connected network that is not Wi-Fi is reported as mobile.
            return TYPE_MOBILE;
        }
        return TYPE_NOT_CONNECTED;
    }
}
