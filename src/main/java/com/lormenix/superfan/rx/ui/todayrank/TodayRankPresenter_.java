/*
 * Builds TodayRankPresenter instances through getInstance_, filling app from the GlobalClass_
 * singleton in the constructor and again on rebind, which also replaces the stored context.
 */
package com.lormenix.superfan.rx.ui.todayrank;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class TodayRankPresenter_ extends TodayRankPresenter {
    private Context context_;

    private TodayRankPresenter_(Context context) {
        context_ = context;
        init_();
    }

    public static TodayRankPresenter_ getInstance_(Context context) {
        return new TodayRankPresenter_(context);
    }

    private void init_() {
        app = GlobalClass_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
