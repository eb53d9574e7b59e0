/*
 * Stand-in for AdPopcorn's loader of campaign images and videos, which live on the ad service (not
 * reachable here): no image is loaded (the listener gets null) and no local copy exists.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageLoader {

    public interface OnImageLoadListener {
        void onImageLoaded(Bitmap bitmap);
    }

    public static void loadImage(Context context, String url, ImageView view, int width, int height, OnImageLoadListener listener) {
        if (listener != null) listener.onImageLoaded(null);
    }

    public static String getLocalFilePath(Context context, String url, boolean isVideo) {
        return null;
    }

    public static void downloadFile(Context context, String url) {
    }
}
