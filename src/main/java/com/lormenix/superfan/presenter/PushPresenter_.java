/*
 * Builds a PushPresenter from a Context; getInstance_ returns a new instance on each call, and
 * init_ fills app from the global instance.
 */
package com.lormenix.superfan.presenter;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class PushPresenter_
    extends PushPresenter
{

    private Context context_;

    private PushPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static PushPresenter_ getInstance_(Context context) {
        return new PushPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    /**
     * Stores the new context and re-reads app.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
