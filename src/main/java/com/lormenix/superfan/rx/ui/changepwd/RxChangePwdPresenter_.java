/*
 * Creates a new RxChangePwdPresenter on each getInstance_ call and fills its pref and app fields
 * from the given context. rebind stores a new context and repeats that setup, so pref is rebuilt
 * on the new context.
 */
package com.lormenix.superfan.rx.ui.changepwd;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class RxChangePwdPresenter_
        extends RxChangePwdPresenter {

    private Context context_;

    private RxChangePwdPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RxChangePwdPresenter_ getInstance_(Context context) {
        return new RxChangePwdPresenter_(context);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
