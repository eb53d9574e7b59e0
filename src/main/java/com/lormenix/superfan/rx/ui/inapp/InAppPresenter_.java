/*
 * getInstance_ returns a new presenter on each call and sets app from GlobalClass_; rebind swaps
 * the context and repeats that setup.
 */
package com.lormenix.superfan.rx.ui.inapp;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class InAppPresenter_
        extends InAppPresenter {

    private Context context;

    private InAppPresenter_(Context context) {
        this.context = context;
        init_();
    }

    public static InAppPresenter_ getInstance_(Context context) {
        return new InAppPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

}
