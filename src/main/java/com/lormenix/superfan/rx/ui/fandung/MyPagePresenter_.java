/*
 * Builds a MyPagePresenter bound to a Context and fills its app field from
 * GlobalClass_.getInstance(), so that attachView can compute the header.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class MyPagePresenter_
    extends MyPagePresenter
{

    private Context context_;

    private MyPagePresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static MyPagePresenter_ getInstance_(Context context) {
        return new MyPagePresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    /**
     * Replaces the stored context and assigns app again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
