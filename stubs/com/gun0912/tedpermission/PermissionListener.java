/*
 * Stands in for PermissionListener of TedPermission (not served here): the answer to one
 * TedPermission check, all granted or the list of those still denied.
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {

    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
