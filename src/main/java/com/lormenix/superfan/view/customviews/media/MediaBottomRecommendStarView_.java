/*
 * Builds the usable form of the star card: it inflates view_media_bottom_recommend_star into
 * itself and assigns the base class's view fields. build constructs the view and calls
 * onFinishInflate at once, so the returned card already has its children and is ready for bind.
 * Fields are assigned through an OnViewChangedNotifier that the constructor registers, and a tap
 * on fanBtn calls setFanBtn.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.adapters.myfeed.FanListener;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaBottomRecommendStarView_
    extends MediaBottomRecommendStarView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set by the first onFinishInflate, so any later call skips inflating and binding fields
     * again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaBottomRecommendStarView_(Context context, FanListener fanListener) {
        super(context, fanListener);
        init_();
    }

    public static MediaBottomRecommendStarView build(Context context, FanListener fanListener) {
        MediaBottomRecommendStarView_ instance = new MediaBottomRecommendStarView_(context, fanListener);
        // Calling onFinishInflate here is what inflates the layout; without it every view field
        // stays null and bind would fail.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_bottom_recommend_star, this);
            // Calls onViewChanged on this view, which init_ registered, so the fields are set
            // before build returns.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's own notifier as the current one so that
        // registerOnViewChangedListener attaches this view to it, then puts back whichever
        // notifier was current before.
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
        starBg = ((ImageView) hasViews.internalFindViewById(R.id.starBg));
        bgColor = ((ImageView) hasViews.internalFindViewById(R.id.bgColor));
        starThumbnail = ((ImageView) hasViews.internalFindViewById(R.id.starThumbnail));
        starNickname = ((TextView) hasViews.internalFindViewById(R.id.starNickname));
        starName = ((TextView) hasViews.internalFindViewById(R.id.starName));
        fanBtn = ((ImageView) hasViews.internalFindViewById(R.id.fanBtn));
        // If the layout has no R.id.fanBtn the field is null and no click handler is attached.
        if (fanBtn!= null) {
            fanBtn.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MediaBottomRecommendStarView_.this.setFanBtn();
                }

            });
        }
    }

}
