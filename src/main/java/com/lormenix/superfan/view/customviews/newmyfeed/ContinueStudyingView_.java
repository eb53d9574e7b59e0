/*
 * Inflates the continue-studying card layout and binds its child views to the parent's fields. The
 * constructor runs init_, which registers this instance as a listener on its own notifier. build
 * then calls onFinishInflate, which inflates once and fires that notifier, so onViewChanged looks
 * up each child by id. The parent's bind only works after this sequence has finished.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContinueStudyingView_ extends ContinueStudyingView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice into the same view.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ContinueStudyingView_(final Context context) {
        super(context);
        init_();
    }

    public static ContinueStudyingView build(final Context context) {
        ContinueStudyingView_ instance = new ContinueStudyingView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call, from build and then the framework, from
        // adding the layout again and rebinding.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_myfeed_continue_studying, this);
            // Must follow inflate, because onViewChanged looks up children that exist only after
            // the layout has been added.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Making this instance's notifier current lets registerOnViewChangedListener attach to it;
        // restoring the previous one afterwards leaves other views under construction unaffected.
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
        // Each lookup goes through internalFindViewById, meaning findViewById on this inflated
        // view; an id absent from the layout leaves its field null.
        root = hasViews.internalFindViewById(R.id.root);
        time = hasViews.internalFindViewById(R.id.time);
        thumbnail = hasViews.internalFindViewById(R.id.thumbnail);
        starName = hasViews.internalFindViewById(R.id.starName);
        titleTv = hasViews.internalFindViewById(R.id.titleTv);
        stepIv = hasViews.internalFindViewById(R.id.stepIv);
        tagLayout = hasViews.internalFindViewById(R.id.tagLayout);
    }
}
