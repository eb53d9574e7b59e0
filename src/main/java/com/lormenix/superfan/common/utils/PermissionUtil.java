/*
 * Requests read and write external storage through TedPermission and adds one step on denial. When
 * the permissions can no longer be requested, an explanatory dialog appears first, and the
 * caller's listener hears of the denial only after OK is tapped. The Runnable overload runs its
 * action on grant and on denial alike, so its callers carry on either way.
 */
package com.lormenix.superfan.common.utils;

import android.Manifest;
import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lormenix.superfan.R;

import java.util.List;

public class PermissionUtil {

    public static final void requestStoragePermission(Activity activity, Runnable action) {
        requestStoragePermission(activity, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                action.run();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                action.run();
            }
        });
    }

    public static final void requestStoragePermission(Activity activity, PermissionListener listener) {
        PermissionListener xListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                listener.onPermissionGranted();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // True means the permissions can still be requested, so the denial passes straight
                // through without a dialog.
                if (TedPermission.canRequestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    listener.onPermissionDenied(deniedPermissions);
                } else {
                    // The dialog has only an OK button. If it is dismissed by back or an outside
                    // tap, the listener is never called, and the Runnable overload's action never
                    // runs.
                    new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setMessage("\ud504\ub85c\ud544 \uc218\uc815\uc744 \uc704\ud574 \ubc18\ub4dc\uc2dc \ud544\uc694\ud55c \uad8c\ud55c\uc785\ub2c8\ub2e4.\n\n\uad8c\ud55c\uc744 \uc124\uc815\uc740 [\uc124\uc815] > [\uad8c\ud55c]\uc5d0\uc11c\ub3c4 \uac00\ub2a5\ud569\ub2c8\ub2e4.")
                            .setPositiveButton("OK", (dialog, which) -> {
                                dialog.dismiss();
                                listener.onPermissionDenied(deniedPermissions);
                            })
                            .show();
                }

            }
        };
        // check() returns at once, and the outcome arrives later through xListener. Callers must
        // not assume a result when this call returns.
        TedPermission.with(activity)
                .setPermissionListener(xListener)
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check();
    }

}
