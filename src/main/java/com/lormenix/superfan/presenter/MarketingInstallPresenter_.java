/*
 * Builds a MarketingInstallPresenter from a Context; getInstance_ returns a new instance on each
 * call. onResponse is declared again with @Subscribe so this class itself carries the bus handler.
 */
package com.lormenix.superfan.presenter;

import android.content.Context;

import com.lormenix.superfan.model.rest.response.marketing.MarketingInstall;
import com.squareup.otto.Subscribe;

public final class MarketingInstallPresenter_
    extends MarketingInstallPresenter
{

    private Context context_;

    private MarketingInstallPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static MarketingInstallPresenter_ getInstance_(Context context) {
        return new MarketingInstallPresenter_(context);
    }

    @Override
    @Subscribe
    public void onResponse(MarketingInstall response) {
        super.onResponse(response);
    }

    /**
     * Sets nothing, because every field this presenter uses comes from its setters.
     */
    private void init_() {
    }

    /**
     * Only swaps the stored context, because init_ fills no fields.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
