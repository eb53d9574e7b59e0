/*
 * Stands in for IntentUtils of the kbeanie image chooser (not served here): turns an image shared
 * into the app (ACTION_SEND or ACTION_SEND_MULTIPLE with EXTRA_STREAM) into the shape of a picker
 * result, so ImageChooserManager.submit can take it.
 */
package com.kbeanie.imagechooser.api;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import java.util.ArrayList;

public class IntentUtils {

    public static Intent getIntentForMultipleSelection(Intent shared) {
        Intent result = new Intent();
        ArrayList<Parcelable> streams = shared.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if (streams == null) {
            Parcelable stream = shared.getParcelableExtra(Intent.EXTRA_STREAM);
            if (stream instanceof Uri) result.setData((Uri) stream);
            return result;
        }
        ClipData clip = null;
        for (Parcelable stream : streams) {
            if (!(stream instanceof Uri)) continue;
            ClipData.Item item = new ClipData.Item((Uri) stream);
            if (clip == null) clip = new ClipData("images", new String[]{"image/*"}, item);
            else clip.addItem(item);
        }
        result.setClipData(clip);
        return result;
    }
}
