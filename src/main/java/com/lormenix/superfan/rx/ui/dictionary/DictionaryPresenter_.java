/*
 * Builds a DictionaryPresenter tied to a Context and fills its app field from
 * GlobalClass_.getInstance(), both on creation and on rebind.
 */
package com.lormenix.superfan.rx.ui.dictionary;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class DictionaryPresenter_ extends DictionaryPresenter {
    private Context context;

    private DictionaryPresenter_(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Each call returns a new presenter, not a shared one.
     */
    public static DictionaryPresenter_ getInstance_(Context context) {
        return new DictionaryPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

}
