/*
 * Heading for the new-media section, showing a total media count read from stored preferences.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public class NewMediaTitleView extends LinearLayout {

    public NewMediaTitleView(Context context) {
        super(context);
    }

    TextView newMediaTitleTv;

    PreferenceUtil_ pref;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // This runs after the subclass has bound the text view and created pref. The count is read
        // once here, so a later change to the preference does not update the heading.
        newMediaTitleTv.setText(getContext().getString(R.string.new_media_title, pref.totalMediaCount().get().toString()));
    }
}
