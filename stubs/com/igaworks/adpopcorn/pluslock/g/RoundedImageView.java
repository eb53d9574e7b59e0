/*
 * Stand-in for PlusLock's rounded image view, on the served makeramen RoundedImageView: corner
 * radius and an optional border.
 */
package com.igaworks.adpopcorn.pluslock.g;

import android.content.Context;
import android.content.res.ColorStateList;

public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context, float radius) {
        super(context);
        setCornerRadius(radius);
    }

    public RoundedImageView(Context context, int radius, ColorStateList borderColor, float borderWidth) {
        this(context, radius);
        setBorderColor(borderColor);
        setBorderWidth(borderWidth);
    }
}
