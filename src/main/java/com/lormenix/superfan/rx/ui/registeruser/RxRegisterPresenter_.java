/*
 * Gives RxRegisterPresenter its preferences: getInstance_ builds a new presenter from a Context on
 * each call, and init_ creates the PreferenceUtil_ that register writes to.
 */
package com.lormenix.superfan.rx.ui.registeruser;

import android.content.Context;

import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class RxRegisterPresenter_ extends RxRegisterPresenter {

    private Context context_;

    private RxRegisterPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RxRegisterPresenter_ getInstance_(Context context) {
        return new RxRegisterPresenter_(context);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
    }

    /**
     * Replaces the Context and rebuilds pref from it, so later preference writes go through the
     * new Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
