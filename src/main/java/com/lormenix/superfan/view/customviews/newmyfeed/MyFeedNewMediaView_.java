/*
 * Inflates the new-media card layout and binds its child views to the parent's fields. The
 * constructor's init_ registers this instance on its own notifier. build then calls
 * onFinishInflate, which inflates once and fires the notifier, and onViewChanged fills the fields
 * by id. The parent's bind depends on the fields set here.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFeedNewMediaView_ extends MyFeedNewMediaView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated into this view more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyFeedNewMediaView_(final Context context) {
        super(context);
        init_();
    }

    /**
     * Creating the view in code bypasses the framework's inflation callback, so build calls
     * onFinishInflate directly to fill and bind the view.
     */
    public static MyFeedNewMediaView build(final Context context) {
        MyFeedNewMediaView_ instance = new MyFeedNewMediaView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // A repeat call skips inflation and notification and goes straight to the superclass
        // method.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_myfeed_new_media_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes registerOnViewChangedListener attach to this instance's notifier; putting
        // the previous notifier back keeps the shared current one unchanged for other views.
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
        // Each field comes from findViewById on this view; an id missing from the inflated layout
        // leaves that field null and makes bind fail on it.
        newMediaRoot = hasViews.internalFindViewById(R.id.newMediaRoot);
        freeIcon = hasViews.internalFindViewById(R.id.freeIcon);
        time = hasViews.internalFindViewById(R.id.time);
        thumbnail = hasViews.internalFindViewById(R.id.thumbnail);
        starName = hasViews.internalFindViewById(R.id.starName);
        keyIcon = hasViews.internalFindViewById(R.id.keyIcon);
        title = hasViews.internalFindViewById(R.id.title);
        tagLayout = hasViews.internalFindViewById(R.id.tagLayout);
    }
}
