/*
 * Stand-in for Fabric (the crash-reporting service can't be had here): with() starts nothing and
 * answers the one Fabric instance.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric INSTANCE = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return INSTANCE;
    }
}
