/*
 * Stands in for ChooserType of the kbeanie image chooser (not served here): the request codes the
 * chooser starts the picker (gallery) and the camera with; they come back in onActivityResult.
 */
package com.kbeanie.imagechooser.api;

public class ChooserType {
    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;
}
