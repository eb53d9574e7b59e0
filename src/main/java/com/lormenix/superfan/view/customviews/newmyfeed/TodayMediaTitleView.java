/*
 * Heading for the recently added media section; it sets a fixed string once its text view is
 * bound.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;

public class TodayMediaTitleView extends LinearLayout {
    public TodayMediaTitleView(Context context) {
        super(context);
    }

    TextView todayMediaTitleTv;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The subclass binds todayMediaTitleTv before calling this override; without that binding,
        // this line would fail on a null field.
        todayMediaTitleTv.setText(getContext().getString(R.string.recently_media_title));
    }
}
