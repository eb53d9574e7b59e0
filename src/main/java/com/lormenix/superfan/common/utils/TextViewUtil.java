/*
 * Shows or hides Android views depending on whether strings are empty, treating null and "" alike
 * through StringUtils.
 */
package com.lormenix.superfan.common.utils;

import android.view.View;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

public class TextViewUtil {

    /**
     * Sets the text only when it is non-empty; for null or "" the view is hidden and keeps its
     * previous text.
     */
    public static void setText(TextView textView, String text) {
        if (StringUtils.isNotEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    // Hides the view if any of the given strings is empty.
    public static void setVisibility(View view, String... string) {

        boolean isEmpty = false;
        for (String str : string) {
            if(StringUtils.isEmpty(str)) {
                isEmpty = true;
                break;
            }
        }

        if(isEmpty) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
