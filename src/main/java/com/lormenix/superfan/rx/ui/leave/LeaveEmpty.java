/*
 * Blank spacer row whose tap hides the soft keyboard. The listener is set in `onFinishInflate`,
 * which LeaveEmpty_.build calls.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.content.Context;
import android.widget.LinearLayout;

import com.lormenix.superfan.common.utils.CommonUtil;

public class LeaveEmpty extends LinearLayout {

    public LeaveEmpty(Context context) {
        super(context);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(view -> CommonUtil.hideKeyboard(LeaveEmpty.this, getContext()));
    }
}
