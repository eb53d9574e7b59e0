/*
 * Stands in for ChosenImage of the kbeanie image chooser (not served here): the paths of a picked
 * image's local copy and of its two smaller thumbnails.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImage {

    private final String original;
    private final String thumbnail;
    private final String thumbnailSmall;

    ChosenImage(String original, String thumbnail, String thumbnailSmall) {
        this.original = original;
        this.thumbnail = thumbnail;
        this.thumbnailSmall = thumbnailSmall;
    }

    public String getFilePathOriginal() {
        return original;
    }

    public String getFileThumbnail() {
        return thumbnail;
    }

    public String getFileThumbnailSmall() {
        return thumbnailSmall;
    }
}
