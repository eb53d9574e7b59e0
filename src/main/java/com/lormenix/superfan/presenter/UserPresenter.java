/*
 * Loads the logged-in user and passes the result to a view. initialize registers on the UI bus and
 * asks a UserController for the user, using the login value from app. The reply comes back on the
 * bus as a User, and onResponse forwards its result on success or its message on failure. destroy
 * unregisters from the bus.
 */
package com.lormenix.superfan.presenter;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.RestSource;
import com.lormenix.superfan.model.rest.response.user.User;
import com.lormenix.superfan.model.rest.response.user.UserResult;
import com.lormenix.superfan.presenter.domain.controllers.UserController;
import com.squareup.otto.Subscribe;

public class UserPresenter implements BasePresenter {

    View view;


    PreferenceUtil_ pref;
    GlobalClass app;

    /**
     * Tracks bus registration so initialize registers once and destroy unregisters only when
     * registered.
     */
    private boolean initialized = false;

    public UserPresenter setView(View view) {
        this.view = view;
        return this;
    }

    @Override
    public void initialize() {
        if (!initialized) {
            BusProvider.getUIBusInstance().register(this);

        }
        // Each initialize call sends a new request.
        UserController c =  new UserController(BusProvider.getUIBusInstance(), RestSource.getInstance());
        c.onRequest(LoginInterceptor.login(app));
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
    public void onResponse(User response) {
        // A null response counts as failure, so networkError may receive null.
        if(response!=null && response.getCode() == 200){
            view.success(response.getResult());
        }else {
            view.networkError(response!=null?response.getMessage():null);
        }
    }


    public interface View {
        void success(UserResult result);
        void networkError(String str);
    }
}
