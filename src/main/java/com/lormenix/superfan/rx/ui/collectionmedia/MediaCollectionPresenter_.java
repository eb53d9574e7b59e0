/*
 * Creates a new MediaCollectionPresenter on each getInstance_ call with app set to the application
 * object; the context is stored, and rebind replaces it and repeats the setup.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class MediaCollectionPresenter_
        extends MediaCollectionPresenter {

    private Context context_;

    private MediaCollectionPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static MediaCollectionPresenter_ getInstance_(Context context) {
        return new MediaCollectionPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
