/*
 * Subclass of RxRankPlaylistPresenter that keeps a Context; getInstance_ builds a new instance on
 * every call, and rebind replaces the stored Context.
 */
package com.lormenix.superfan.rx.ui.rankplaylist;

import android.content.Context;

public final class RxRankPlaylistPresenter_ extends RxRankPlaylistPresenter {

    private Context context_;

    private RxRankPlaylistPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static RxRankPlaylistPresenter_ getInstance_(Context context) {
        return new RxRankPlaylistPresenter_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
