/*
 * Inflates item_calendar_day into the cell and fills the child view fields by id. build creates
 * the view and calls onFinishInflate directly. The first call inflates the layout and notifies
 * this view's own OnViewChangedNotifier, whose onViewChanged callback looks up each view. init_
 * registers this view on that notifier during construction, which happens before build inflates.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalendarItemView_ extends CalendarItemView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_
            = new OnViewChangedNotifier();

    public CalendarItemView_(Context context, CalendarInterface calendarInterface) {
        super(context, calendarInterface);
        init_();
    }

    public static CalendarItemView build(Context context, CalendarInterface calendarInterface) {
        CalendarItemView_ instance = new CalendarItemView_(context, calendarInterface);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_calendar_day, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only long enough to register itself, then restores the
        // previous one so that other registrations are unaffected.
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
        // These casts require dayTextTv and todayTv in the layout to be TextViews; any other view
        // type throws ClassCastException.
        dayTextTv = (TextView) hasViews.internalFindViewById(R.id.dayTextTv);
        todayTv = (TextView) hasViews.internalFindViewById(R.id.todayTv);
        greenCircleIv = hasViews.internalFindViewById(R.id.greenCircleIv);
        root = hasViews.internalFindViewById(R.id.root);
        headerIv = hasViews.internalFindViewById(R.id.headerIv);
        footerIv = hasViews.internalFindViewById(R.id.footerIv);
    }

}
