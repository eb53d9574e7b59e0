/*
 * Builds a WhosNextView from R.layout.view_field_whosnext and wires its clicks. The constructor
 * runs init_, which registers this object on the instance's own notifier. build then calls
 * onFinishInflate directly, since views created in code get no inflation callback. That call
 * inflates the layout once and notifies, and the notification runs onViewChanged. onViewChanged
 * looks up whosNext and recommendFrame and attaches listeners that both call goToRecommendStar.
 */
package com.lormenix.superfan.view.customviews.field;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WhosNextView_ extends WhosNextView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WhosNextView_(Context context) {
        super(context);
        init_();
    }

    public static WhosNextView build(Context context) {
        WhosNextView_ instance = new WhosNextView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ ensures a repeated onFinishInflate call does not add a second copy of
        // the layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_field_whosnext, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped only for the registration call and then restored, so the
        // registration goes to this instance's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong type fails with ClassCastException at the
        // assignment.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        whosNext = hasViews.internalFindViewById(R.id.whosNext);
        recommendFrame = hasViews.internalFindViewById(R.id.recommendFrame);
        {
            // Each listener is attached only when the view exists in the layout, so a missing id
            // leaves that target without a click handler instead of throwing.
            View view = whosNext;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WhosNextView_.this.goToRecommendStar();
                    }
                });
            }
        }
        {
            // Both targets reach the same method, so a tap on either one starts the same screen.
            View view = recommendFrame;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WhosNextView_.this.goToRecommendStar();
                    }
                });
            }
        }
    }
}
