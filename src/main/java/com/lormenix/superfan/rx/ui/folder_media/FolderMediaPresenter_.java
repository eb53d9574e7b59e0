/*
 * Creates the presenter bound to a Context and sets app from the GlobalClass_ singleton. rebind
 * swaps the context and sets app again.
 */
package com.lormenix.superfan.rx.ui.folder_media;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class FolderMediaPresenter_
    extends FolderMediaPresenter
{

    private Context context_;

    private FolderMediaPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static FolderMediaPresenter_ getInstance_(Context context) {
        return new FolderMediaPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
