/*
 * Supplies the presenter for the folder-media root view. Each getInstance_ call builds a new
 * presenter, and both construction and rebind store the context and fill app from
 * GlobalClass_.getInstance().
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class FolderMediaRootPresenter_ extends FolderMediaRootPresenter {

    private Context context_;

    private FolderMediaRootPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static FolderMediaRootPresenter_ getInstance_(Context context) {
        return new FolderMediaRootPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
