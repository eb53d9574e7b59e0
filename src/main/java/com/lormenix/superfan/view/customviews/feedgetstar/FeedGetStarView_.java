/*
 * Inflates R.layout.view_feedgetstar into a FeedGetStarView and fills its protected view fields
 * from that layout. The constructor calls init_, which registers this object on its own
 * OnViewChangedNotifier. build then calls onFinishInflate by hand, because a view created in code
 * never gets that callback from a layout inflater. The call inflates the layout and notifies the
 * notifier, which calls onViewChanged to look up the views. Only after build returns are the
 * fields ready for bind.
 */
package com.lormenix.superfan.view.customviews.feedgetstar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FeedGetStarView_ extends FeedGetStarView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate runs more than once, for
     * example from build and then again from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FeedGetStarView_(Context context, FeedGetStarView.FanListener listener) {
        super(context, listener);
        init_();
    }

    public static FeedGetStarView build(Context context, FeedGetStarView.FanListener listener) {
        FeedGetStarView_ instance = new FeedGetStarView_(context, listener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guarded branch runs once per instance; later calls only reach the superclass.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_feedgetstar, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the shared static notifier so that registerOnViewChangedListener
        // attaches to this instance's notifier. Restoring the previous one afterwards leaves any
        // enclosing notifier unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to the caller's type is unchecked here; a mismatch surfaces as a
        // ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is absent from the inflated layout leaves the matching field null.
        starThumbnail = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail);
        starName = (TextView) hasViews.internalFindViewById(R.id.starName);
        root = hasViews.internalFindViewById(R.id.root);
        fanBtn = (ImageView) hasViews.internalFindViewById(R.id.fanBtn);
        fanFrame = hasViews.internalFindViewById(R.id.fanFrame);
    }
}
