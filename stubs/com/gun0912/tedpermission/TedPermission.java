/*
 * Small working replacement for TedPermission (not served here). check() answers at once when every
 * permission is already held; otherwise it asks the platform for the missing ones through a
 * headless fragment of the calling FragmentActivity and reports the user's answer to the listener.
 * A context that is no FragmentActivity cannot ask, so the missing permissions are reported denied.
 */
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    private static final String TAG = "TedPermission";
    private static final int REQUEST_CODE = 10;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** True while the platform may still show its dialog for one of the permissions (none was denied for good). */
    public static boolean canRequestPermission(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) return true;
        }
        return false;
    }

    public static class Builder {

        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else if (!(context instanceof FragmentActivity)) {
                listener.onPermissionDenied(denied);
            } else {
                Asker asker = new Asker();
                asker.listener = listener;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(asker, TAG).commitNowAllowingStateLoss();
                asker.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE);
            }
        }
    }

    /** Receives the platform's answer; it removes itself once the answer is passed on. */
    public static class Asker extends Fragment {

        private PermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // a fragment the system re-created after the activity was killed has no listener to answer
            if (listener == null) return;
            if (denied.isEmpty()) listener.onPermissionGranted();
            else listener.onPermissionDenied(denied);
        }
    }
}
