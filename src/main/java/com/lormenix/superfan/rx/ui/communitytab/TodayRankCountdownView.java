/*
 * Shows the remaining countdown time as HH:MM:SS and posts a TodayRankEvent on the RxEventBus when
 * the countdown finishes. bind hands a TimerImpl to the shared GlobalClass instance, and that
 * timer's onTick and onFinish callbacks drive the display. The views and app are injected by the
 * AndroidAnnotations subclass, so bind must run after the view is built and inflated.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.eventbus.TodayRankEvent;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.discountcoupon.TimerImpl;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_leveltab_today_rank_countdown)
public class TodayRankCountdownView extends LinearLayout {

    public TodayRankCountdownView(Context context) {
        super(context);
    }

    @ViewById(R.id.root)
    LinearLayout root;

    @ViewById(R.id.leagueCountDownTv)
    TextView leagueCountDownTv;

    @App
    GlobalClass app;

    public void bind(){
        // The callbacks are passed to the application-wide GlobalClass object rather than kept by
        // this view.
        app.setRankTimerImpl(new TimerImpl() {
            @Override
            public void onTick(long millisUntilFinished) {

                // Splits the remaining milliseconds into hours modulo 24, minutes and seconds. For
                // example, 3,723,000 ms gives 1 h, 2 m, 3 s, shown as 01:02:03, and 90,000,000 ms
                // (25 h) shows its hours as 01.
                long hh = (millisUntilFinished / (60 * 60 * 1000)) % 24;
                long mm = (millisUntilFinished / (60  * 1000)) % 60;
                long ss = (millisUntilFinished / 1000) % 60;

                String hour = String.valueOf(hh);
                String min = String.valueOf(mm);
                String sec = String.valueOf(ss);

                // Zero-pads each single-digit part to two characters, so 5 becomes 05.
                if (hour.length() < 2) {
                    hour = "0" + hour;
                }
                if (min.length() < 2) {
                    min = "0" + min;
                }
                if (sec.length() < 2) {
                    sec = "0" + sec;
                }
                leagueCountDownTv.setText(hour + ":" + min + ":" + sec);


            }

            @Override
            public void onFinish() {
                // Announces that the countdown reached zero to whatever subscribes to
                // TodayRankEvent.
                RxEventBus.getInstance().post(new TodayRankEvent());
            }
        });
    }
}
