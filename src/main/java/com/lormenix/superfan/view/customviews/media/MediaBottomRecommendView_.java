/*
 * Builds the usable form of the video card: it inflates view_media_bottom_recommend into itself,
 * then finds the thumbnail, title, play-time and root views and assigns them to the base fields.
 * build creates the view and calls onFinishInflate immediately, so the caller gets a card that is
 * ready for bind. A tap on the thumbnail calls goToMedia.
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

public final class MediaBottomRecommendView_
    extends MediaBottomRecommendView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that later calls skip inflating and binding fields.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaBottomRecommendView_(Context context) {
        super(context);
        init_();
    }

    public static MediaBottomRecommendView build(Context context) {
        MediaBottomRecommendView_ instance = new MediaBottomRecommendView_(context);
        // Inflates and assigns fields before returning; skipping this leaves videoThumbnail,
        // videoTitle, playtime and root null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_bottom_recommend, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Attaches this view as listener to its own notifier by swapping that notifier in, then
        // restores the previous one.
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
        videoThumbnail = ((ImageView) hasViews.internalFindViewById(R.id.videoThumbnail));
        videoTitle = ((TextView) hasViews.internalFindViewById(R.id.videoTitle));
        playtime = ((TextView) hasViews.internalFindViewById(R.id.playtime));
        // bind replaces this view's layout params, so the layout must contain R.id.root before
        // bind is called.
        root = ((View) hasViews.internalFindViewById(R.id.root));
        // Only the thumbnail gets a click handler; the title and play time have none here.
        if (videoThumbnail!= null) {
            videoThumbnail.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MediaBottomRecommendView_.this.goToMedia();
                }

            });
        }
    }

}
