/*
 * Subclass that stores a Context and offers a static factory and rebind; init_ sets no fields, so
 * rebind only swaps the stored Context.
 */
package com.lormenix.superfan.rx.ui.marketing;

import android.content.Context;

public final class MarketingPresenter_
    extends MarketingPresenter
{

    private Context context_;

    private MarketingPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static MarketingPresenter_ getInstance_(Context context) {
        return new MarketingPresenter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
