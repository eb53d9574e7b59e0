/*
 * Stand-in for IGAWorks' DeviceIDManger (sic), which asks Google Play services for the advertising
 * id. No such service is here: it answers at once with an empty id, through the listener and as
 * the return value (non-null, so callers start no fallback timer).
 */
package com.igaworks.core;

import android.content.Context;

public class DeviceIDManger {

    private static final DeviceIDManger instance = new DeviceIDManger();

    public static DeviceIDManger getInstance(Context context) {
        return instance;
    }

    public AdvertisingIdClient.AdInfo getAndroidADID(Context context, AdvertisingIdClient.ADIDCallbackListener listener) {
        AdvertisingIdClient.AdInfo adInfo = new AdvertisingIdClient.AdInfo("");
        listener.onResult(adInfo);
        return adInfo;
    }
}
