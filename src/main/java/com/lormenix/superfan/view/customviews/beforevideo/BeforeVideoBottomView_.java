/*
 * Builds a BeforeVideoBottomView in code. The constructor registers the view as its own
 * view-change listener. build then inflates view_before_video_bottom into it. The notification
 * that follows looks up the four text views by id and stores them in the parent's fields. Until
 * that notification runs, bind on the parent finds null fields.
 */
package com.lormenix.superfan.view.customviews.beforevideo;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BeforeVideoBottomView_
        extends BeforeVideoBottomView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate runs both from build and from
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BeforeVideoBottomView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly, because a view created in code does not get that call from
     * inflation.
     */
    public static BeforeVideoBottomView build(Context context) {
        BeforeVideoBottomView_ instance = new BeforeVideoBottomView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_before_video_bottom, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only long enough to register, then restores whichever
        // notifier was current.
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
        descriptor = hasViews.internalFindViewById(R.id.descriptor);
        translateInspector = hasViews.internalFindViewById(R.id.translateInspector);
        translator = hasViews.internalFindViewById(R.id.translator);
        subtitler = hasViews.internalFindViewById(R.id.subtitler);
    }
}
