/*
 * Builds a RecommendStarPresenter from a Context. getInstance_ returns a new instance on each
 * call, and init_ fills pref from the context and app from the global instance. onResponse is
 * declared again with @Subscribe so this class itself carries the bus handler.
 */
package com.lormenix.superfan.presenter;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.PostResponse;
import com.squareup.otto.Subscribe;

public final class RecommendStarPresenter_
    extends RecommendStarPresenter
{

    private Context context_;

    private RecommendStarPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RecommendStarPresenter_ getInstance_(Context context) {
        return new RecommendStarPresenter_(context);
    }

    @Override
    @Subscribe
    public void onResponse(PostResponse response) {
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
