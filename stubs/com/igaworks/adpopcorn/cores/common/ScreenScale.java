/*
 * Stand-in for AdPopcorn's screen scale: its views are laid out in units of a 720 x 1280 design,
 * scaled to the screen that initialize() measured (1.0 until then).
 */
package com.igaworks.adpopcorn.cores.common;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenScale {

    private static double widthScale = 1.0, heightScale = 1.0;

    public static void initialize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        widthScale = Math.min(metrics.widthPixels, metrics.heightPixels) / 720.0;
        heightScale = Math.max(metrics.widthPixels, metrics.heightPixels) / 1280.0;
    }

    public static double getWidthScale() {
        return widthScale;
    }

    public static double getHeightScale() {
        return heightScale;
    }

    public static double getScaleX() {
        return widthScale;
    }

    public static double getScaleY() {
        return heightScale;
    }

    public static double getDipScale() {
        return widthScale;
    }

    public static double getFontScale() {
        return Math.min(widthScale, heightScale);
    }
}
