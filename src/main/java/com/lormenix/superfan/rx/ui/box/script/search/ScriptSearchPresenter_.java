/*
 * Creates ScriptSearchPresenter instances with the app field filled from
 * GlobalClass_.getInstance(). getInstance_ returns a new object on every call, and rebind swaps
 * the stored context and refills app.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class ScriptSearchPresenter_
    extends ScriptSearchPresenter
{

    private Context context_;

    private ScriptSearchPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static ScriptSearchPresenter_ getInstance_(Context context) {
        return new ScriptSearchPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
