/*
 * Builds SearchResultStarRecyclerView from code and fills in its view field. build creates the
 * instance and calls onFinishInflate itself. That call inflates the layout into this view and lets
 * the notifier run onViewChanged to look up recyclerView. Only then does it run the parent setup
 * that uses that field.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultStarRecyclerView_
        extends SearchResultStarRecyclerView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice, since build calls onFinishInflate directly and any later
     * call must not add the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultStarRecyclerView_(Context context) {
        super(context);
        init_();
    }

    public static SearchResultStarRecyclerView build(Context context) {
        SearchResultStarRecyclerView_ instance = new SearchResultStarRecyclerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating and notifying come before super.onFinishInflate, whose adapter setup
            // dereferences recyclerView.
            inflate(getContext(), R.layout.view_search_resul_star_recycler, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever static notifier is current, so this instance's notifier
        // is swapped in for the call and the previous one is restored afterwards.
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
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
    }

}
