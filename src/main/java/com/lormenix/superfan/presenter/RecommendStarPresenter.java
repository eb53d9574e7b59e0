/*
 * Sends a star recommendation and reports the outcome to a view. Callers set the view and body,
 * then call initialize, which registers on the UI bus and passes the body and the login value from
 * app to a RecommendStarController. The reply arrives on the bus as a PostResponse, and onResponse
 * splits it by code. destroy unregisters from the bus.
 */
package com.lormenix.superfan.presenter;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.RestSource;
import com.lormenix.superfan.model.rest.request.recommendstar.RecommendStar;
import com.lormenix.superfan.model.rest.response.PostResponse;
import com.lormenix.superfan.presenter.domain.controllers.RecommendStarController;
import com.squareup.otto.Subscribe;

public class RecommendStarPresenter implements BasePresenter {


    protected View view;
    protected String userId;
    protected RecommendStar body;
    protected PreferenceUtil_ pref;
    protected GlobalClass app;

    /**
     * Tracks bus registration so initialize registers once and destroy unregisters only when
     * registered.
     */
    private boolean initialized = false;

    public RecommendStarPresenter setView(View view) {
        this.view = view;
        return this;
    }

    public RecommendStarPresenter setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public RecommendStarPresenter setBody(RecommendStar body) {
        this.body = body;
        return this;
    }

    @Override
    public void initialize() {
        if (!initialized) {
            BusProvider.getUIBusInstance().register(this);

        }
        // Every initialize call sends a new request, even when the bus registration is skipped.
        RecommendStarController c =  new RecommendStarController(BusProvider.getUIBusInstance(), RestSource.getInstance());
        c.onRequest(LoginInterceptor.login(app), body);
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
    public void onResponse(PostResponse response) {
        if(response.getCode() == 200){
            view.success(response);
        }
        else {
            // On any code other than 200, the view gets the result field as its error text.
            view.networkError(response.getResult());
        }
    }

    public interface View {
        void success(PostResponse response);
        void networkError(String str);
    }
}
