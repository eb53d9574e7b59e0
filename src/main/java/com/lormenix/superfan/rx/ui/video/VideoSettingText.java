/*
 * Text size row of the video settings; goToFontAct opens TextSizeActivity_, and VideoSettingText_
 * wires it to row clicks.
 */
package com.lormenix.superfan.rx.ui.video;

import android.content.Context;
import android.widget.LinearLayout;

import com.lormenix.superfan.view.activities.TextSizeActivity_;

public class VideoSettingText extends LinearLayout {
    public VideoSettingText(Context context) {
        super(context);
    }

    void goToFontAct(){
        TextSizeActivity_.intent(getContext()).start();
    }
}
