/*
 * Stand-in for PlusLock's screen and bitmap helpers: the design scale (as AdPopcorn's ScreenScale),
 * the navigation bar's height, and a drawable drawn into a bitmap.
 */
package com.igaworks.adpopcorn.pluslock.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.igaworks.adpopcorn.cores.common.ScreenScale;

public class BitmapUtils {

    public static void init(Activity activity) {
        ScreenScale.initialize(activity);
    }

    public static double getScale() {
        return ScreenScale.getWidthScale();
    }

    public static double getHeightScale() {
        return ScreenScale.getHeightScale();
    }

    public static int getBottomInset(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
