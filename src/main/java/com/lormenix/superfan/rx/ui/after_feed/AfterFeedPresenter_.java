package com.lormenix.superfan.rx.ui.after_feed;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

/**
 * Builds AfterFeedPresenter with the app-wide GlobalClass_ instance. getInstance_ returns a new
 * presenter on each call, and rebind replaces the context and reloads app.
 */
public final class AfterFeedPresenter_ extends AfterFeedPresenter {

    private Context context_;

    private AfterFeedPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static AfterFeedPresenter_ getInstance_(Context context) {
        return new AfterFeedPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
