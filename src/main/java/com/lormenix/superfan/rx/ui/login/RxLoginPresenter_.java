/*
 * Creates RxLoginPresenter objects tied to a Context: each getInstance_ call builds a new one, and
 * init_ fills the inherited pref and app fields. rebind swaps the context and reruns init_, so
 * pref follows the new context.
 */
package com.lormenix.superfan.rx.ui.login;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class RxLoginPresenter_ extends RxLoginPresenter {

    private Context context;

    private RxLoginPresenter_(Context context) {
        this.context = context;
        init_();
    }

    public static RxLoginPresenter_ getInstance_(Context context) {
        return new RxLoginPresenter_(context);
    }

    private void init_() {
        pref = new PreferenceUtil_(context);
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

}
