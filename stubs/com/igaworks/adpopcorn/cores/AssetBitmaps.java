/*
 * Stand-in for AdPopcorn's loader of its bundled images: decodes a PNG from the class path (the
 * placeholders under src/main/resources/com/igaworks/), or answers null when there is none.
 */
package com.igaworks.adpopcorn.cores;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetBitmaps {

    public static Bitmap loadBitmap(Context context, String path) {
        try (InputStream in = AssetBitmaps.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap getBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }
}
