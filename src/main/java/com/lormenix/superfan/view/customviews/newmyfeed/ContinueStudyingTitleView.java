/*
 * Plain LinearLayout base for the continue-studying heading; a subclass inflates its content.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.widget.LinearLayout;

public class ContinueStudyingTitleView extends LinearLayout {
    public ContinueStudyingTitleView(Context context) {
        super(context);
    }

}
