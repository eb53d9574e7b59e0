/*
 * Subclass of WeeklyBestView that builds its own content from item_weekley_best. The constructor
 * registers the instance as a listener on its own OnViewChangedNotifier. build then calls
 * onFinishInflate, which inflates the layout into this view and notifies that notifier, so
 * onViewChanged runs and assigns each child field before any bind call.
 */
package com.lormenix.superfan.view.customviews.search.weeklybest;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeeklyBestView_
    extends WeeklyBestView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a later call does not inflate the layout a second
     * time.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WeeklyBestView_(Context context) {
        super(context);
        init_();
    }

    /**
     * The only entry point that triggers inflation; a bare constructor call leaves the child
     * fields null.
     */
    public static WeeklyBestView build(Context context) {
        WeeklyBestView_ instance = new WeeklyBestView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflation and the notify come before super.onFinishInflate, so the child fields are
            // set by the time the parent's hook runs.
            inflate(getContext(), R.layout.item_weekley_best, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static register call attaches the listener to
        // it, then restores the previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each row child by id inside the just-inflated layout; a missing id leaves that
        // field null.
        weeklyRankRoot = hasViews.internalFindViewById(R.id.weeklyRankRoot);
        thumbnailIv = ((ImageView) hasViews.internalFindViewById(R.id.thumbnailIv));
        description = ((TextView) hasViews.internalFindViewById(R.id.description));
        starName = ((TextView) hasViews.internalFindViewById(R.id.starName));
        bottomLine = hasViews.internalFindViewById(R.id.bottomLine);
        closeIv = hasViews.internalFindViewById(R.id.closeIv);
        timeTv = ((TextView) hasViews.internalFindViewById(R.id.timeTv));
    }

}
