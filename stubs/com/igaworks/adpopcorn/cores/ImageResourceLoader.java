/*
 * Stand-in for AdPopcorn's second loader of its bundled images; the same job as AssetBitmaps.
 */
package com.igaworks.adpopcorn.cores;

public class ImageResourceLoader extends AssetBitmaps {
}
