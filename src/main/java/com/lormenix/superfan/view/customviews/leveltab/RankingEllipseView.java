/*
 * Holds one image, ellipseImg, which RankingEllipseView_ assigns after inflating its layout.
 */
package com.lormenix.superfan.view.customviews.leveltab;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class RankingEllipseView extends FrameLayout {

    protected ImageView ellipseImg;

    public RankingEllipseView(Context context) {
        super(context);
    }

}
