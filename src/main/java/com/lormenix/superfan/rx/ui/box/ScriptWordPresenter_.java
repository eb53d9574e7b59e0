/*
 * Builds the presenter from a Context and fills in the pref and app fields that the parent class
 * uses.
 */
package com.lormenix.superfan.rx.ui.box;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class ScriptWordPresenter_
    extends ScriptWordPresenter
{

    private Context context_;

    private ScriptWordPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ScriptWordPresenter_ getInstance_(Context context) {
        return new ScriptWordPresenter_(context);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
        app = GlobalClass_.getInstance();
    }

    /**
     * Swaps the context, then rebuilds pref and fetches app again.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
