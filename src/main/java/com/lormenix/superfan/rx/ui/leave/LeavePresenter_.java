/*
 * Sets `app` from GlobalClass_.getInstance() when constructed. `getInstance_` builds a new
 * presenter on each call, and `rebind` swaps the context and repeats the lookup.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class LeavePresenter_
    extends LeavePresenter
{

    private Context context_;

    private LeavePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static LeavePresenter_ getInstance_(Context context) {
        return new LeavePresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
