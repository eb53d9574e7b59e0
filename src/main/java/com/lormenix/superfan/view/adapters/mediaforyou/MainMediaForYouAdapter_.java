/*
 * Subclass that can only be created through getInstance_, since its constructor is private; rebind
 * swaps the stored Context and reruns init_, which is empty.
 */
package com.lormenix.superfan.view.adapters.mediaforyou;

import android.content.Context;

public final class MainMediaForYouAdapter_
    extends MainMediaForYouAdapter {

    private Context context_;

    private MainMediaForYouAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static MainMediaForYouAdapter_ getInstance_(Context context) {
        return new MainMediaForYouAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
