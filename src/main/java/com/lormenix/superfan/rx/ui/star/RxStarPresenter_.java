/*
 * Concrete RxStarPresenter made per context: getInstance_ stores the context and fills app from
 * GlobalClass_, and rebind swaps the context and fills app again.
 */
package com.lormenix.superfan.rx.ui.star;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class RxStarPresenter_
    extends RxStarPresenter
{

    private Context context_;

    private RxStarPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RxStarPresenter_ getInstance_(Context context) {
        return new RxStarPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
