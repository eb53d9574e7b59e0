/*
 * Day cell of the calendar grid. bindTo sets the day text and shows the header and footer views
 * from the item's prev and next flags. It then picks colours, the dot and the enabled state by
 * whether the day is today, past with media, past without media, or in the future. The child view
 * fields are filled by CalendarItemView_ after inflation, so bindTo works only on an instance
 * built there.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.mypage.MyDates;

public class CalendarItemView extends FrameLayout {

    private final CalendarInterface calendarInterface;

    /**
     * These fields stay null here until CalendarItemView_ assigns them from the inflated layout.
     */
    TextView dayTextTv;
    TextView todayTv;
    View greenCircleIv;
    View root;
    View headerIv;
    View footerIv;


    public CalendarItemView(Context context, CalendarInterface calendarInterface) {
        super(context);
        this.calendarInterface = calendarInterface;
    }

    public void bindTo(MyDates item, int position) {
        dayTextTv.setText(item.getDay());
        greenCircleIv.setVisibility(GONE);
        // The three flags are mutually exclusive. For example, prev=true with next=false gives
        // prevOnly, which shows footerIv and hides headerIv; with neither flag set, both views are
        // hidden.
        boolean prevAndNext = item.isPrev() && item.isNext();
        boolean nextOnly = item.isNext() && !item.isPrev();
        boolean prevOnly = item.isPrev() && !item.isNext();
        if (prevAndNext) {
            headerIv.setVisibility(VISIBLE);
            footerIv.setVisibility(VISIBLE);
        } else if (nextOnly) {
            headerIv.setVisibility(VISIBLE);
            footerIv.setVisibility(INVISIBLE);
        } else if (prevOnly) {
            headerIv.setVisibility(INVISIBLE);
            footerIv.setVisibility(VISIBLE);
        } else {
            headerIv.setVisibility(INVISIBLE);
            footerIv.setVisibility(INVISIBLE);
        }

        // The cell is reset to disabled on every bind because views are recycled. Only today and
        // past days with media turn it back on, so only those cells respond to the click listener
        // set below.
        root.setEnabled(false);
        if (item.isToday()) {
            root.setEnabled(true);
            greenCircleIv.setVisibility(VISIBLE);
            todayTv.setVisibility(VISIBLE);
            dayTextTv.setTextColor(ContextCompat.getColor(getContext(), R.color.main_progressbar));
            dayTextTv.setBackgroundResource(R.drawable.circle_calendar_today);
        } else {
            todayTv.setVisibility(INVISIBLE);
            // Past days with media get the dot and are clickable, and the selected one gets the
            // blue highlighted circle. Past days without media and future days stay disabled, each
            // with its own colours.
            if (item.isNotFuture()) {
                if (item.isHasMedia()) {
                    root.setEnabled(true);
                    greenCircleIv.setVisibility(VISIBLE);
                    if (item.isSelected()) {
                        dayTextTv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                        dayTextTv.setBackgroundResource(R.drawable.circle_calendar_played_day_p);
                    } else {
                        dayTextTv.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                        dayTextTv.setBackgroundResource(R.color.transparent);
                    }
                } else {
                    dayTextTv.setBackgroundResource(R.color.white);
                    dayTextTv.setTextColor(ContextCompat.getColor(getContext(), R.color.mypage_not_played));
                }
            } else {
                dayTextTv.setBackgroundResource(R.color.transparent);
                dayTextTv.setTextColor(ContextCompat.getColor(getContext(), R.color.mypage_future_text));
            }
        }
        // The listener captures this bind's item and position, so a recycled cell reports its
        // current date.
        root.setOnClickListener(v -> calendarInterface.selectDate(item, position));
    }

}
