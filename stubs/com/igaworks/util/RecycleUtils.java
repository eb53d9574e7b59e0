/*
 * Stand-in for IGAWorks' RecycleUtils: on closing, lets go of a view tree's images.
 */
package com.igaworks.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RecycleUtils {

    public static void recursiveRecycle(View root) {
        if (root == null) return;
        root.setBackground(null);
        if (root instanceof ImageView) ((ImageView) root).setImageDrawable(null);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) recursiveRecycle(group.getChildAt(i));
        }
    }
}
