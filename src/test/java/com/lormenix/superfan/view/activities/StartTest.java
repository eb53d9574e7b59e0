package com.lormenix.superfan.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the application is created with its SDKs and the launcher opens. The host's device is
 * not the one model the app runs on, so the device-limit dialog shows and its button leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheDeviceLimitDialogAndConfirmLeaves() {
        LoadingActivity_ activity = Robolectric.buildActivity(LoadingActivity_.class).setup().get();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView subTitle = dialog.findViewById(R.id.subHomeglishTitle);
        assertEquals(activity.getString(R.string.device_limit_sub_title), subTitle.getText().toString());

        dialog.findViewById(R.id.dialogConfirm).performClick();

        assertTrue(activity.isFinishing());
    }
}
