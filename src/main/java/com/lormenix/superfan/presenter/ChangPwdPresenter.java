/*
 * Runs a password change or lookup and routes the server's answer to a view. Callers set the view,
 * body and change flag, then call initialize, which registers on the UI event bus and passes the
 * request, with the login value taken from app, to a ChangePwdController. The reply arrives on the
 * bus as a ChangePwdResponse, and onResponse picks one of four view callbacks by its code. destroy
 * unregisters from the bus, and the subclass fills in pref and app.
 */
package com.lormenix.superfan.presenter;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.RestSource;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdBody;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdResponse;
import com.lormenix.superfan.presenter.domain.controllers.ChangePwdController;
import com.squareup.otto.Subscribe;

public class ChangPwdPresenter implements BasePresenter {

    protected View view;
    protected boolean change;
    protected ChangePwdBody body;
    protected PreferenceUtil_ pref;
    protected GlobalClass app;

    /**
     * True between initialize and destroy, so the bus sees at most one registration of this
     * object.
     */
    private boolean initialized = false;

    public ChangPwdPresenter setView(View view) {
        this.view = view;
        return this;
    }

    public ChangPwdPresenter setBody(ChangePwdBody body) {
        this.body = body;
        return this;
    }

    public ChangPwdPresenter setChange(boolean change) {
        this.change = change;
        return this;
    }

    @Override
    public void initialize() {
        // Only the first call registers, but every call sends a fresh request through a new
        // controller.
        if (!initialized) {
            BusProvider.getUIBusInstance().register(this);

        }
        ChangePwdController c = new ChangePwdController(BusProvider.getUIBusInstance(), RestSource.getInstance());
        c.onRequest(LoginInterceptor.login(app), body,change);
        initialized = true;
    }

    @Override
    public void destroy() {
        if (initialized) {
            BusProvider.getUIBusInstance().unregister(this);
            initialized = false;
        }
    }

    @Subscribe
    public void onResponse(ChangePwdResponse response) {
        // The code is checked first and isChange second; for example, code 200 with isChange false
        // calls getSuccess, code 8006 calls wrongPassWord, and 500 calls networkError.
        if(response.getCode() == 200){
            if(response.isChange()){
                view.postSuccess(response.getMessage());
                // Stores the new password from the sent body only after a confirmed change, so
                // body must still be set when the response arrives.
                pref.password().put(body.getNewPassword());
            }else {
                view.getSuccess(response.getMessage());
            }

        }else if(response.getCode() == 8006){
            view.wrongPassWord(response.getMessage());
        }
        else {
            view.networkError(response.getMessage());
        }
    }

    public interface View {
        void postSuccess(String str);
        void getSuccess(String str);
        void networkError(String str);
        void wrongPassWord(String str);
    }
}
