/*
 * Inflates the play-result top layer layout into PlayResultTopLayerView and binds its child views
 * to the inherited fields through the AndroidAnnotations notifier. The constructor registers this
 * view as a listener on its own notifier. onFinishInflate then inflates the layout once and fires
 * that notifier. The notifier runs onViewChanged, which looks up each view by id and attaches the
 * media-alert click handler. Instances created in code must go through build so that inflation
 * happens.
 */
package com.lormenix.superfan.view.customviews.bm.review;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayResultTopLayerView_ extends PlayResultTopLayerView implements HasViews, OnViewChangedListener {
    /**
     * Keeps the layout from being inflated a second time when onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PlayResultTopLayerView_(final Context context) {
        super(context);
        init_();
    }

    /**
     * A view constructed with new never gets onFinishInflate from the framework, so build calls it
     * by hand; without it every field would stay null.
     */
    public static PlayResultTopLayerView build(final Context context) {
        PlayResultTopLayerView_ instance = new PlayResultTopLayerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.test_view_playresult_toplayer, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one just long enough to register the
        // listener, then restores the previous notifier so other views' registrations go to their
        // own notifiers.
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
        playResultTitle = (TextView) hasViews.internalFindViewById(R.id.playResultTitle);
        starThumbnailFrame = hasViews.internalFindViewById(R.id.starThumbnailFrame);
        starThumbnail = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail);
        heartAni = (ImageView) hasViews.internalFindViewById(R.id.heartAni);
        popupResultText = (ImageView) hasViews.internalFindViewById(R.id.popupResultText);
        starName = (TextView) hasViews.internalFindViewById(R.id.starName);
        heartCount = (TextView) hasViews.internalFindViewById(R.id.heartCount);
        completeCount = (TextView) hasViews.internalFindViewById(R.id.completeCount);
        winkIv = (ImageView) hasViews.internalFindViewById(R.id.winkIv);
        View iv_alert_media = hasViews.internalFindViewById(R.id.alertMediaImg);
        // The alert image may be absent from the layout, so the handler that calls alertMedia is
        // only attached when the lookup finds it.
        if (iv_alert_media != null) {
            iv_alert_media.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertMedia();
                }
            });
        }
    }

}
