/*
 * Inflates the star result cell layout into SearchResultStarView and assigns its four view fields.
 * build makes the instance and calls onFinishInflate. That call inflates once, then has the
 * notifier run onViewChanged for the lookups. Only after that can SearchResultStarView.bind run
 * without null fields.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultStarView_ extends SearchResultStarView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate, so a later call does not inflate a second copy of the
     * layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultStarView_(Context context) {
        super(context);
        init_();
    }

    public static SearchResultStarView build(Context context) {
        SearchResultStarView_ instance = new SearchResultStarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_search_result_star_item, this);
            // Runs onViewChanged on this view before the parent's onFinishInflate, so fields are
            // assigned by the time anything uses them.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to the current static notifier, so this instance's notifier is made
        // current for the call and the previous one is put back, tying onViewChanged to this view
        // only.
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
        // Each lookup searches this view's inflated children; an id not in the layout leaves its
        // field null.
        starThumbnail = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail);
        thumbnailFrame = hasViews.internalFindViewById(R.id.thumbnailFrame);
        resultStarRoot = hasViews.internalFindViewById(R.id.resultStarRoot);
        starName = (TextView) hasViews.internalFindViewById(R.id.starName);
    }

}
