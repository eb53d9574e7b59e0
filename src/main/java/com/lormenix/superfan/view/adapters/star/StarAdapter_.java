/*
 * Creates StarAdapter through getInstance_ and copies the given Context into the inherited context
 * field; rebind swaps in a new Context the same way, which affects only views built afterwards.
 */
package com.lormenix.superfan.view.adapters.star;

import android.content.Context;

public final class StarAdapter_ extends StarAdapter {

    private Context context_;

    private StarAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static StarAdapter_ getInstance_(Context context) {
        return new StarAdapter_(context);
    }

    private void init_() {
        context = context_;
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
