/*
 * Reports a marketing install to the server and tells the view whether it succeeded. Callers set
 * the type, media id, cookie, device id and view, then call initialize, which registers on the UI
 * bus and passes those four values to a MarketingInstallController. The reply comes back on the
 * bus as a MarketingInstall, and onResponse forwards its message to a success or error callback.
 * destroy unregisters from the bus.
 */
package com.lormenix.superfan.presenter;

import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.model.enums.InstallEnum;
import com.lormenix.superfan.model.rest.RestSource;
import com.lormenix.superfan.model.rest.response.marketing.MarketingInstall;
import com.lormenix.superfan.presenter.domain.controllers.MarketingInstallController;
import com.squareup.otto.Subscribe;

public class MarketingInstallPresenter implements BasePresenter {

    protected InstallEnum type;
    protected int mediaId;
    protected String userCookie;
    protected String userDeviceId;
    protected View view;

    /**
     * Tracks bus registration so initialize registers once and destroy unregisters only when
     * registered.
     */
    private boolean initianize = false;


    public MarketingInstallPresenter setView(View view) {
        this.view = view;
        return this;
    }

    public MarketingInstallPresenter setType(InstallEnum type) {
        this.type = type;
        return this;
    }

    public MarketingInstallPresenter setMediaId(int mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public MarketingInstallPresenter setUserCookie(String comeCookie) {
        this.userCookie = comeCookie;
        return this;
    }

    public MarketingInstallPresenter setUserDeviceId(String userDeviceId) {
        this.userDeviceId = userDeviceId;
        return this;
    }

    @Override
    public void initialize() {
        if(!initianize) {
            BusProvider.getUIBusInstance().register(this);
        }

        MarketingInstallController c = new MarketingInstallController(BusProvider.getUIBusInstance(),RestSource.getInstance());
        // The values are read at call time, so any setter left uncalled passes null, or 0 for
        // mediaId.
        c.onRequest(type,mediaId,userCookie,userDeviceId);
        initianize = true;
    }

    @Override
    public void destroy() {
        if(initianize) {
            BusProvider.getUIBusInstance().unregister(this);
            initianize = false;
        }
    }

    @Subscribe
    public void onResponse(MarketingInstall response) {
        // A null response or any code other than 200 counts as failure.
        if(response!=null && response.getCode() == 200){
            view.marketingInstallSuccess(response.getMessage());
        }else {
            // networkError gets null when the response itself is null, so the view must accept a
            // null message.
            view.networkError(response!=null?response.getMessage():null);
        }
    }


    public interface View {
        void  marketingInstallSuccess(String message);
        void networkError(String str);
    }
}
