/*
 * Stand-in for PlusLock's blur of downloaded lock-screen images: no blurred copy is made here.
 */
package com.igaworks.adpopcorn.pluslock.util;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapBlur {

    public static void blur(Context context, Bitmap bitmap, int x, float radius, int passes, double scaleX, double scaleY, String url, boolean save) {
    }
}
