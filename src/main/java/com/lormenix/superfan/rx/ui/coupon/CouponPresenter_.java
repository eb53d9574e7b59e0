/*
 * Subclass of CouponPresenter that fills its preferences and GlobalClass instance from a Context.
 * getInstance_ returns a new presenter on each call, and rebind swaps the context and recreates
 * the preferences from it.
 */
package com.lormenix.superfan.rx.ui.coupon;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class CouponPresenter_
    extends CouponPresenter
{

    private Context context_;

    private CouponPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static CouponPresenter_ getInstance_(Context context) {
        return new CouponPresenter_(context);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
