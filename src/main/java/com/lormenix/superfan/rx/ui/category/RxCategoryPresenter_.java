/*
 * Subclass that creates presenter instances and fills the app field with the GlobalClass_
 * instance.
 */
package com.lormenix.superfan.rx.ui.category;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class RxCategoryPresenter_
        extends RxCategoryPresenter
{

    private Context context;

    private RxCategoryPresenter_(Context context) {
        this.context = context;
        init_();
    }

    /**
     * Returns a new presenter on every call rather than a shared one.
     */
    public static RxCategoryPresenter_ getInstance_(Context context) {
        return new RxCategoryPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        this.context = context;
        init_();
    }

}
