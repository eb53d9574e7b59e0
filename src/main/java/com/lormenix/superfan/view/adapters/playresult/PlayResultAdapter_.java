/*
 * Creates PlayResultAdapter through getInstance_ and copies the given Context into the parent's
 * context field; rebind swaps in another Context, which only views built afterwards will use.
 */
package com.lormenix.superfan.view.adapters.playresult;

import android.content.Context;

public final class PlayResultAdapter_ extends PlayResultAdapter {
    private Context context_;

    private PlayResultAdapter_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static PlayResultAdapter_ getInstance_(Context context) {
        return new PlayResultAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        context = context_;
    }
}
