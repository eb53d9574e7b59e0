/*
 * Supplies HofPresenter with the app instance. getInstance_ builds a new presenter on every call,
 * and rebind replaces the stored Context and refreshes app.
 */
package com.lormenix.superfan.rx.ui.hof;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class HofPresenter_ extends HofPresenter {

    private Context context_;

    private HofPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static HofPresenter_ getInstance_(Context context) {
        return new HofPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
