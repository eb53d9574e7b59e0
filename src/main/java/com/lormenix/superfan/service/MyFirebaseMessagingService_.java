package com.lormenix.superfan.service;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.presenter.MessageIdPresenter_;

/**
 * Injects the application, preferences and the push-id presenter before the service starts.
 */
public final class MyFirebaseMessagingService_ extends MyFirebaseMessagingService {

    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
        app = GlobalClass_.getInstance();
        pref = new PreferenceUtil_(this);
        presenter = MessageIdPresenter_.getInstance_(this);
    }
}
