/*
 * Concrete presenter made through getInstance_, which returns a new instance on every call and
 * fills the inherited app field from the GlobalClass_ singleton; rebind swaps the stored context
 * and refills app.
 */
package com.lormenix.superfan.rx.ui.rx_search;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class RxSearchPresenter_
        extends RxSearchPresenter {

    private Context context_;

    private RxSearchPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RxSearchPresenter_ getInstance_(Context context) {
        return new RxSearchPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
