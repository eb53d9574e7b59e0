/*
 * Builds a MessageIdPresenter from a Context; getInstance_ returns a new instance on each call,
 * and init_ fills pref from that context.
 */
package com.lormenix.superfan.presenter;

import android.content.Context;

import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class MessageIdPresenter_
    extends MessageIdPresenter
{

    private Context context_;

    private MessageIdPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static MessageIdPresenter_ getInstance_(Context context) {
        return new MessageIdPresenter_(context);
    }

    private void init_() {
        pref = new PreferenceUtil_(context_);
    }

    /**
     * Replaces the context and rebuilds pref from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
