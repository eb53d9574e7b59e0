/*
 * Creates a fresh LikeMediaPresenter on each getInstance_ call and fills app from GlobalClass_;
 * rebind swaps the stored context and fetches app again.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class LikeMediaPresenter_ extends LikeMediaPresenter {

    private Context context_;

    private LikeMediaPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static LikeMediaPresenter_ getInstance_(Context context) {
        return new LikeMediaPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
