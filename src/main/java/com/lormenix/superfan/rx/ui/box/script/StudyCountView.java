/*
 * Shows a play-count label built from a string resource, with the count as its argument.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;

public class StudyCountView extends LinearLayout {
    TextView studyCountTv;

    private final int playCount;

    public StudyCountView(Context context, int playCount) {
        super(context);
        this.playCount = playCount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // studyCountTv must already be bound here; the subclass binds it before calling this.
        studyCountTv.setText(getContext().getString(R.string.study_count, playCount));
    }
}
