/*
 * Header cell of the calendar grid that shows an item's getDay() text. weekdayTv is set by
 * CalendarWeekdayView_, so bindTo needs an instance built there.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormenix.superfan.rx.data.model.mypage.MyDates;

public class CalendarWeekdayView extends FrameLayout {
    TextView weekdayTv;

    public CalendarWeekdayView(Context context) {
        super(context);
    }

    public void bindTo(MyDates myDates) {
        weekdayTv.setText(myDates.getDay());
    }
}
