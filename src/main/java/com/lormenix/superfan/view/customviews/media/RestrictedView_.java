/*
 * Produces a RestrictedView with item_restricted_script inflated into it and its five view fields
 * bound, using AndroidAnnotations. The constructor registers this view on its own notifier. Then
 * build, or the framework's onFinishInflate, inflates the layout once and fires the notifier so
 * onViewChanged can look the fields up. No click handlers are attached.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RestrictedView_ extends RestrictedView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a second call (from build and then the framework) does
     * not add the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RestrictedView_(Context context) {
        super(context);
        init_();
    }

    public static RestrictedView build(Context context) {
        RestrictedView_ instance = new RestrictedView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_restricted_script, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers on this instance's notifier by swapping it in briefly, then restores the
        // previous static notifier.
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
        this.subscription = (TextView) hasViews.internalFindViewById(R.id.subscription);
        this.englishSubscription = (TextView) hasViews.internalFindViewById(R.id.englishSubscription);
        this.comment = (TextView) hasViews.internalFindViewById(R.id.comment);
        this.line = hasViews.internalFindViewById(R.id.line);
        this.titleFrame = hasViews.internalFindViewById(R.id.titleFrame);
    }

}
