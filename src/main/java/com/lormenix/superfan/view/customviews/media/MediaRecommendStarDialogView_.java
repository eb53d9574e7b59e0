/*
 * Turns MediaRecommendStarDialogView into a usable view through AndroidAnnotations. The
 * constructor registers this view on its own notifier. Then build, or the framework's call to
 * onFinishInflate, inflates view_media_recommend_star once and fires that notifier. The notifier
 * calls onViewChanged, which fills the superclass's view fields and makes the fan button call
 * fanOn. Those fields stay null until inflation, so instances should come from build.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaRecommendStarDialogView_ extends MediaRecommendStarDialogView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes inflation happen only once, even when onFinishInflate is reached both from build and
     * from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaRecommendStarDialogView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly because a view made with new is never inflated from XML;
     * without it every view field would stay null.
     */
    public static MediaRecommendStarDialogView build(Context context) {
        MediaRecommendStarDialogView_ instance = new MediaRecommendStarDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_recommend_star, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in only while registering, then restores the previous
        // static one so an outer view being built keeps its own.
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
        this.starThumbnail = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail);
        this.fieldBg = (ImageView) hasViews.internalFindViewById(R.id.fieldBg);
        this.nickname = (TextView) hasViews.internalFindViewById(R.id.nickname);
        this.name = (TextView) hasViews.internalFindViewById(R.id.name);
        this.fanBtn = (ImageView) hasViews.internalFindViewById(R.id.fanBtn);
        this.root = hasViews.internalFindViewById(R.id.root);
        if (fanBtn != null) {
            fanBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MediaRecommendStarDialogView_.this.fanOn();
                }
            });
        }
    }

}
