/*
 * Builds an RxMediaPresenter whose app field is filled from GlobalClass_.getInstance().
 * getInstance_ returns a new presenter on each call, and rebind stores a new Context and fills app
 * again.
 */
package com.lormenix.superfan.rx.ui.before_video;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class RxMediaPresenter_ extends RxMediaPresenter {

    private Context context_;

    private RxMediaPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RxMediaPresenter_ getInstance_(Context context) {
        return new RxMediaPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
