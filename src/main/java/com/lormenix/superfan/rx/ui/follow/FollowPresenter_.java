/*
 * Subclass that supplies the presenter's app instance: getInstance_ builds a new presenter for the
 * given context on every call, and rebind swaps the context and sets the app field again.
 */
package com.lormenix.superfan.rx.ui.follow;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class FollowPresenter_
    extends FollowPresenter
{

    private Context context_;

    private FollowPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static FollowPresenter_ getInstance_(Context context) {
        return new FollowPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
