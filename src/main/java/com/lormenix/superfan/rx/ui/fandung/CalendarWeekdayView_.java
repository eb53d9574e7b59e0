/*
 * Inflates item_calendar_weekday and fills weekdayTv from it. build calls onFinishInflate, which
 * inflates once and notifies the notifier this view registered with in init_, and that notifier
 * triggers the id lookup.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalendarWeekdayView_ extends CalendarWeekdayView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_
            = new OnViewChangedNotifier();

    public CalendarWeekdayView_(Context context) {
        super(context);
        init_();
    }

    public static CalendarWeekdayView build(Context context) {
        CalendarWeekdayView_ instance = new CalendarWeekdayView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen only once, even if onFinishInflate is called again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_calendar_weekday, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this view's own notifier, and the previously installed notifier is
        // restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The cast requires weekdayTv in the layout to be a TextView.
        weekdayTv = (TextView) hasViews.internalFindViewById(R.id.weekdayTv);
    }

}
