/*
 * Stand-in for AdPopcorn's second campaign-image loader; the same job as ImageLoader.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;

public class ImageDownloader extends ImageLoader {

    public static void initialize(Context context) {
    }
}
