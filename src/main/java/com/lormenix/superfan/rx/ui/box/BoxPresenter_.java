/*
 * Concrete BoxPresenter built for one Context: the constructor and rebind both run init_, which
 * fills pref and app before any presenter method uses them.
 */
package com.lormenix.superfan.rx.ui.box;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class BoxPresenter_
    extends BoxPresenter
{

    private Context context_;

    private BoxPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static BoxPresenter_ getInstance_(Context context) {
        return new BoxPresenter_(context);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
        app = GlobalClass_.getInstance();
    }

    /**
     * Replaces the context and recreates the preferences for it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
