/*
 * Inflates R.layout.view_ranking_ellipse into a RankingEllipseView and assigns ellipseImg. init_
 * registers this object on its own notifier. build then calls onFinishInflate, which inflates the
 * layout once and notifies, and that notification triggers onViewChanged. The view is usable only
 * when it comes from build.
 */
package com.lormenix.superfan.view.customviews.leveltab;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankingEllipseView_ extends RankingEllipseView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RankingEllipseView_(Context context) {
        super(context);
        init_();
    }

    public static RankingEllipseView build(Context context) {
        RankingEllipseView_ instance = new RankingEllipseView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_ranking_ellipse, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is replaced just for registration and then restored, so only this
        // instance's notifier holds the listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Left null if the layout has no view with this id.
        ellipseImg = (ImageView) hasViews.internalFindViewById(R.id.ellipseImg);
    }
}
