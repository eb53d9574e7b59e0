/*
 * Stands in for ChosenImages of the kbeanie image chooser (not served here): the images of one
 * multiple selection, in the order they were picked.
 */
package com.kbeanie.imagechooser.api;

import java.util.List;

public class ChosenImages {

    private final List<ChosenImage> images;

    ChosenImages(List<ChosenImage> images) {
        this.images = images;
    }

    public int size() {
        return images.size();
    }

    public ChosenImage getImage(int index) {
        return images.get(index);
    }
}
