/*
 * Builds the usable form of the recycler host: it inflates view_media_bottom_recycler into itself
 * and assigns recyclerView. Its onFinishInflate assigns the field before calling the base
 * onFinishInflate. That order matters because the base method sets the layout manager and adapter
 * on recyclerView. build creates and finishes the view in one step.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.adapters.myfeed.FanListener;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaBottomRecyclerView_
    extends MediaBottomRecyclerView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaBottomRecyclerView_(Context context, FanListener fanListener) {
        super(context, fanListener);
        init_();
    }

    public static MediaBottomRecyclerView build(Context context, FanListener fanListener) {
        MediaBottomRecyclerView_ instance = new MediaBottomRecyclerView_(context, fanListener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_bottom_recycler, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Must stay after notifyViewChanged, because the base method uses recyclerView, which is
        // assigned only in onViewChanged.
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration lands on it, then restores the
        // previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The only field this layout needs to provide.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
    }

}
