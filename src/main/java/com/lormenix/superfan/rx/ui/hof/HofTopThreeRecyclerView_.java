/*
 * Subclass that inflates view_hof_top_three_recycler into itself and binds recyclerView before the
 * parent's onFinishInflate builds the adapter. build returns a ready instance by calling
 * onFinishInflate itself. alreadyInflated_ keeps a later call from inflating the layout a second
 * time.
 */
package com.lormenix.superfan.rx.ui.hof;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HofTopThreeRecyclerView_ extends HofTopThreeRecyclerView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HofTopThreeRecyclerView_(Context context, RankPlaylistListener listener)
    {
        super(context, listener);
        init_();
    }

    public static HofTopThreeRecyclerView build(Context context, RankPlaylistListener listener) {
        HofTopThreeRecyclerView_ instance = new HofTopThreeRecyclerView_(context, listener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating and notifying come before super.onFinishInflate, so recyclerView is
            // already set when the parent uses it.
            inflate(getContext(), R.layout.view_hof_top_three_recycler, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current for a moment so the static registration attaches to
        // it, then puts the previous notifier back.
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
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
    }

}
