/*
 * Stand-in for PlusLock's installed-app entry (favourite apps); its label names it in lists.
 */
package com.igaworks.adpopcorn.pluslock.model;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private final String label, packageName;

    public AppInfo(String label, Drawable icon, String packageName, String className) {
        this.label = label;
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return label;
    }
}
