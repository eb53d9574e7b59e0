/*
 * Stand-in for PlusLock's image-loaded callback: the bitmap, its URL and whether the download was
 * complete.
 */
package com.igaworks.adpopcorn.pluslock.image;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onImageLoaded(Bitmap bitmap, String url, boolean completed);
}
