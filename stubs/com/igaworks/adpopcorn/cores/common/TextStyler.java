/*
 * Stand-in for AdPopcorn's text styling helper: text, size in design units times scale (px), colour,
 * typeface, single line and ellipsis.
 */
package com.igaworks.adpopcorn.cores.common;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class TextStyler {

    public static void applyStyle(TextView view, String text, int size, int style, int color, Typeface typeface,
                                  int typefaceStyle, boolean singleLine, TextUtils.TruncateAt ellipsize, boolean bold, double scale) {
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (size * scale));
        view.setTextColor(color);
        if (typeface != null) view.setTypeface(typeface, typefaceStyle);
        else view.setTypeface(null, bold ? Typeface.BOLD : style);
        view.setSingleLine(singleLine);
        if (ellipsize != null) view.setEllipsize(ellipsize);
    }
}
