/*
 * Stand-in for PlusLock's lookup of the download running for a view; it is given no view, so it
 * knows of none.
 */
package com.igaworks.adpopcorn.pluslock.image;

public class LoaderFactory {

    public static ImageDownloader create() {
        return null;
    }
}
