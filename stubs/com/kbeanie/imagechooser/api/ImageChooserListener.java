/*
 * Stands in for ImageChooserListener of the kbeanie image chooser (not served here): how
 * ImageChooserManager hands back one chosen image, several, or the reason it failed.
 */
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {

    void onImageChosen(ChosenImage image);

    void onError(String reason);

    void onImagesChosen(ChosenImages images);
}
