/*
 * Builds a UserPresenter from a Context. getInstance_ returns a new instance on each call, and
 * init_ fills pref from the context and app from the global instance before initialize reads app.
 * onResponse is declared again with @Subscribe so this class itself carries the bus handler.
 */
package com.lormenix.superfan.presenter;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.user.User;
import com.squareup.otto.Subscribe;

public final class UserPresenter_
    extends UserPresenter
{

    private Context context_;

    private UserPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static UserPresenter_ getInstance_(Context context) {
        return new UserPresenter_(context);
    }

    @Override
    @Subscribe
    public void onResponse(User response) {
        super.onResponse(response);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
        app = GlobalClass_.getInstance();
    }

    /**
     * Replaces the context and runs init_ again to rebuild pref and re-read app.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
