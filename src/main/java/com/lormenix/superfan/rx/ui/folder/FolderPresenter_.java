/*
 * Creates FolderPresenter instances with the application object set. getInstance_ returns a new
 * presenter on every call, and rebind swaps the stored context and reassigns app.
 */
package com.lormenix.superfan.rx.ui.folder;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class FolderPresenter_
    extends FolderPresenter
{

    private Context context_;

    private FolderPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static FolderPresenter_ getInstance_(Context context) {
        return new FolderPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
