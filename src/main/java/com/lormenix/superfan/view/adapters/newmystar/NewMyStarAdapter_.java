/*
 * Creates NewMyStarAdapter through getInstance_ and copies the given Context into the parent's
 * context field; rebind swaps in another Context, which only views and dialogs created afterwards
 * will use.
 */
package com.lormenix.superfan.view.adapters.newmystar;

import android.content.Context;

public final class NewMyStarAdapter_ extends NewMyStarAdapter {
    private Context context_;

    private NewMyStarAdapter_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public static NewMyStarAdapter_ getInstance_(Context context) {
        return new NewMyStarAdapter_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
        context = context_;
    }
}
