/*
 * Turns MediaRecommendVideoDialogView into a ready-to-use view with AndroidAnnotations. The
 * constructor registers this view on its own notifier, and build or the framework's
 * onFinishInflate inflates view_media_recommend_video_items once and fires that notifier.
 * onViewChanged then fills the superclass's view fields and routes taps on the thumbnail and on
 * the goToMediaFrame view to goToMedia. Instances should come from build, since bind reads those
 * fields and they stay null until inflation.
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

public final class MediaRecommendVideoDialogView_ extends MediaRecommendVideoDialogView
        implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate is reached both from build
     * and from the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaRecommendVideoDialogView_(Context context) {
        super(context);
        init_();
    }

    public static MediaRecommendVideoDialogView build(Context context) {
        MediaRecommendVideoDialogView_ instance = new MediaRecommendVideoDialogView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_recommend_video_items, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is replaced only while registering and is then restored, so
        // this view's listener lands on its own notifier without disturbing an outer view being
        // built at the same time.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a caller asking for the wrong view type gets a ClassCastException where
        // the result is assigned.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.thumbnail = (ImageView) hasViews.internalFindViewById(R.id.thumbnail);
        this.time = (TextView) hasViews.internalFindViewById(R.id.time);
        this.description = (TextView) hasViews.internalFindViewById(R.id.description);
        this.title = (TextView) hasViews.internalFindViewById(R.id.title);
        this.popupBtnImage = (ImageView) hasViews.internalFindViewById(R.id.popupBtnImage);
        this.root = hasViews.internalFindViewById(R.id.root);
        // goToMediaFrame has no field of its own; it is looked up only to attach the click
        // handler.
        View view_goToMediaFrame = hasViews.internalFindViewById(R.id.goToMediaFrame);
        if (thumbnail != null) {
            thumbnail.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MediaRecommendVideoDialogView_.this.goToMedia();
                }
            });
        }
        if (view_goToMediaFrame != null) {
            view_goToMediaFrame.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    MediaRecommendVideoDialogView_.this.goToMedia();
                }
            });
        }
    }

}
