/*
 * Sends a purchase inquiry and shows the server's reply on a view. Callers set the view and body,
 * then call initialize, which registers on the UI bus and passes the body and the login value from
 * app to a PurchaseInquiryController. The reply arrives on the bus as a PurchaseInquiry, the same
 * type as the request body, and onResponse splits it by code into success or networkError. destroy
 * unregisters from the bus.
 */
package com.lormenix.superfan.presenter;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.common.interceptor.LoginInterceptor;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.RestSource;
import com.lormenix.superfan.model.rest.request.purchaseinquiry.PurchaseInquiry;
import com.lormenix.superfan.presenter.domain.controllers.PurchaseInquiryController;
import com.squareup.otto.Subscribe;

public class PurchaseInquiryPresenter implements BasePresenter {

    protected View view;
    protected PurchaseInquiry body;
    protected PreferenceUtil_ pref;
    protected GlobalClass app;

    /**
     * Tracks bus registration so initialize registers once and destroy unregisters only when
     * registered.
     */
    private boolean initialized = false;

    public PurchaseInquiryPresenter setView(View view) {
        this.view = view;
        return this;
    }

    public PurchaseInquiryPresenter setBody(PurchaseInquiry body) {
        this.body = body;
        return this;
    }

    @Override
    public void initialize() {
        if (!initialized) {
            BusProvider.getUIBusInstance().register(this);
        }
        // A new controller sends a new request on every initialize call, even when the bus
        // registration is skipped.
        PurchaseInquiryController controller = new PurchaseInquiryController(BusProvider.getUIBusInstance(), RestSource.getInstance());
        controller.onRequest(LoginInterceptor.login(app), body);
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
    public void onResponse(PurchaseInquiry res) {
        if (res.getCode() == 200) {
            view.success(res);
        } else {
            // On failure the view gets the result field, not a message field.
            view.networkError(res.getResult());
        }
    }

    public interface View {
        void success(PurchaseInquiry res);

        void networkError(String str);
    }
}
