/*
 * Subclass that fills the pref and app fields of MediaForYouPresenter, so app is set before
 * attachView computes the login header. getInstance_ builds a new instance on every call, and
 * rebind swaps the Context and rebuilds pref from it.
 */
package com.lormenix.superfan.rx.ui.mediaforyou;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class MediaForYouPresenter_
    extends MediaForYouPresenter
{

    private Context context_;

    private MediaForYouPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static MediaForYouPresenter_ getInstance_(Context context) {
        return new MediaForYouPresenter_(context);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
