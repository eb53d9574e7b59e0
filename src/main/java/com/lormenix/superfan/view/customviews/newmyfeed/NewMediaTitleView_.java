/*
 * Inflates the new-media heading layout, binds its text view and supplies the preference helper
 * the parent reads. The constructor's init_ creates pref and registers this instance on its own
 * notifier. build then calls onFinishInflate, which inflates, binds newMediaTitleTv, and only then
 * calls the parent, whose override fills in the text.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewMediaTitleView_ extends NewMediaTitleView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures the heading layout is inflated and bound once per instance.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewMediaTitleView_(final Context context) {
        super(context);
        init_();
    }

    public static NewMediaTitleView build(final Context context) {
        NewMediaTitleView_ instance = new NewMediaTitleView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // A repeated call skips inflation but still reaches the parent, so the text is set again
        // from the current preference value.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_new_media_title, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // This call has to follow the notification, because the parent's override uses
        // newMediaTitleTv and would hit a null field without it.
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // pref is created here in the constructor, so it already exists when the parent's
        // onFinishInflate reads the count.
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The parent's onFinishInflate writes the count into this field, so the id must exist in
        // the heading layout.
        newMediaTitleTv = hasViews.internalFindViewById(R.id.newMediaTitleTv);
    }
}
