/*
 * Builds a ChangPwdPresenter from a Context. getInstance_ returns a new instance on each call, and
 * init_ fills pref from the context and app from the global instance before any request is sent.
 * onResponse is declared again with @Subscribe so this class itself carries the bus handler.
 */
package com.lormenix.superfan.presenter;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdResponse;
import com.squareup.otto.Subscribe;

public final class ChangPwdPresenter_
    extends ChangPwdPresenter
{

    private Context context_;

    private ChangPwdPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ChangPwdPresenter_ getInstance_(Context context) {
        return new ChangPwdPresenter_(context);
    }

    @Override
    @Subscribe
    public void onResponse(ChangePwdResponse response) {
        super.onResponse(response);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
        app = GlobalClass_.getInstance();
    }

    /**
     * Replaces the context and runs init_ again, which rebuilds pref from the new context and
     * re-reads app.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
