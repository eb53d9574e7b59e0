/*
 * Inflates the today-media heading layout and binds its text view before the parent sets the text.
 * The constructor's init_ registers this instance on its own notifier. build calls
 * onFinishInflate, which inflates once, fires the notifier so onViewChanged fills
 * todayMediaTitleTv, and then calls the parent's override.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TodayMediaTitleView_ extends TodayMediaTitleView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents the heading layout from being inflated into this view twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TodayMediaTitleView_(final Context context) {
        super(context);
        init_();
    }

    public static TodayMediaTitleView build(final Context context) {
        TodayMediaTitleView_ instance = new TodayMediaTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // On a second call, inflation and binding are skipped, and the parent only sets the same
        // string again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_today_media_title, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's override must run after the notification, because it writes to the field
        // that onViewChanged has just assigned.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // This registers on this instance's notifier; the previous notifier is restored right
        // after, leaving other views unaffected.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup goes through this view's findViewById, so it only finds the text view after
        // the layout has been inflated.
        todayMediaTitleTv = hasViews.internalFindViewById(R.id.todayMediaTitleTv);
    }
}
