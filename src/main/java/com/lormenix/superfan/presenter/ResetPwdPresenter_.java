/*
 * Builds a ResetPwdPresenter from a Context. getInstance_ returns a new instance on each call, and
 * init_ fills pref from the context and app from the global instance. onResponse is declared again
 * with @Subscribe so this class itself carries the bus handler.
 */
package com.lormenix.superfan.presenter;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.resetpwd.ResetPwd;
import com.squareup.otto.Subscribe;

public final class ResetPwdPresenter_
    extends ResetPwdPresenter
{

    private Context context_;

    private ResetPwdPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ResetPwdPresenter_ getInstance_(Context context) {
        return new ResetPwdPresenter_(context);
    }

    @Override
    @Subscribe
    public void onResponse(ResetPwd response) {
        super.onResponse(response);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
        app = GlobalClass_.getInstance();
    }

    /**
     * Replaces the context and runs init_ again, which rebuilds pref and re-reads app.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
