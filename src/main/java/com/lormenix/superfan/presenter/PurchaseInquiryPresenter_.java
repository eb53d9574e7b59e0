/*
 * Builds a PurchaseInquiryPresenter from a Context. getInstance_ returns a new instance on each
 * call, and init_ fills pref from the context and app from the global instance. onResponse is
 * declared again with @Subscribe so this class itself carries the bus handler.
 */
package com.lormenix.superfan.presenter;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.request.purchaseinquiry.PurchaseInquiry;
import com.squareup.otto.Subscribe;

public final class PurchaseInquiryPresenter_
    extends PurchaseInquiryPresenter
{

    private Context context_;

    private PurchaseInquiryPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static PurchaseInquiryPresenter_ getInstance_(Context context) {
        return new PurchaseInquiryPresenter_(context);
    }

    @Override
    @Subscribe
    public void onResponse(PurchaseInquiry res) {
        super.onResponse(res);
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
