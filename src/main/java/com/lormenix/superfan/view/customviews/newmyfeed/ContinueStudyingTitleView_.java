/*
 * Builds the continue-studying heading view in code. build constructs the instance and calls
 * onFinishInflate itself, which inflates the heading layout into this LinearLayout and notifies
 * this instance's notifier. No child views are bound here, so init_ only swaps the notifier in and
 * straight back out.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContinueStudyingTitleView_ extends ContinueStudyingTitleView
        implements HasViews {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ContinueStudyingTitleView_(final Context context) {
        super(context);
        init_();
    }

    /**
     * Calling onFinishInflate here is what fills the view, because no XML inflater runs when the
     * view is created in code.
     */
    public static ContinueStudyingTitleView build(final Context context) {
        ContinueStudyingTitleView_ instance = new ContinueStudyingTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being added a second time if onFinishInflate runs again,
        // for example once from build and later from the framework.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_continue_studying_title, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // No listener is registered between the two swaps, so the shared current notifier ends up
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }
}
