/*
 * Requests a password reset for an address and shows the reply on a view. Unlike the other
 * presenters here, initialize only registers on the UI bus, and onRequest sends the request
 * separately, so initialize must come first or the ResetPwd reply is missed. onResponse hides the
 * loading state and branches on the code. destroy unregisters from the bus.
 */
package com.lormenix.superfan.presenter;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.RestSource;
import com.lormenix.superfan.model.rest.response.resetpwd.ResetPwd;
import com.lormenix.superfan.presenter.domain.controllers.ResetPwdController;
import com.squareup.otto.Subscribe;

public class ResetPwdPresenter implements BasePresenter {

    protected View view;
    protected PreferenceUtil_ pref;
    protected GlobalClass app;

    private boolean initialized = false;

    public ResetPwdPresenter setView(View view) {
        this.view = view;
        return this;
    }

    @Override
    public void initialize() {
        // Guarded so repeated initialize calls register only once.
        if (!initialized) {
            BusProvider.getUIBusInstance().register(this);
        }
        initialized = true;
    }

    /**
     * Shows loading before sending; onResponse is the only place shown that hides it again.
     */
    public void onRequest(String address){
        view.showLoading();
        ResetPwdController c =  new ResetPwdController(BusProvider.getUIBusInstance(), RestSource.getInstance());
        // Passes the fixed user id "-1" together with the address.
        c.onRequest("-1",address);
    }

    @Override
    public void destroy() {
        if (initialized) {
            BusProvider.getUIBusInstance().unregister(this);
            initialized = false;
        }
    }

    @Subscribe
    public void onResponse(ResetPwd response) {
        // Loading is hidden before the code is checked, so every reply ends it.
        view.hideLoading();
        // For example, code 200 calls resetSuccess, 8001 calls noRegister, and any other code
        // calls networkError with the message.
        if(response.getCode() == 200){
            view.resetSuccess(response.getMessage());
        }else if(response.getCode() == 8001){
            view.noRegister();
        }
        else {
            view.networkError(response.getMessage());
        }
    }

    public interface View {
        void resetSuccess(String str);
        void networkError(String str);
        void showLoading();
        void hideLoading();
        void noRegister();
    }
}
