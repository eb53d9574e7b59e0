/*
 * Gives a new CommentPresenter on every getInstance_ call, storing the context and filling app
 * from GlobalClass_.getInstance(); rebind swaps the context and fills app again.
 */
package com.lormenix.superfan.rx.ui.comment;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class CommentPresenter_
        extends CommentPresenter {

    private Context context;

    private CommentPresenter_(Context context) {
        this.context = context;
        init_();
    }

    public static CommentPresenter_ getInstance_(Context context) {
        return new CommentPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

}
