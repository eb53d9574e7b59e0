/*
 * Builds the before-video header view as a subclass of BeforeVideoTopView. The constructor's init_
 * assigns the preference helper and the app instance, and registers this view for view-change
 * callbacks. build then calls onFinishInflate, which inflates the layout once and fires
 * onViewChanged. onViewChanged looks up each child view into the parent's fields and wires the
 * thumbnail and step buttons to the parent's navigation methods. Callers should create the view
 * through build, because the constructor alone inflates nothing and leaves every view field unset.
 */
package com.lormenix.superfan.view.customviews.beforevideo;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BeforeVideoTopView_ extends BeforeVideoTopView
    implements HasViews, OnViewChangedListener {


    /**
     * Set on the first onFinishInflate, so any later call skips inflating and rebinding and only
     * runs the parent's version.
     */
    private boolean alreadyInflated_ = false;

    /**
     * Per-instance notifier that holds this view as its listener, so notifyViewChanged reaches
     * this view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BeforeVideoTopView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Creates the view and runs onFinishInflate at once, so the layout is inflated and the view
     * fields are bound before the caller uses it; the return type is the parent class.
     */
    public static BeforeVideoTopView build(Context context) {
        BeforeVideoTopView_ instance = new BeforeVideoTopView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_before_video_top_with_heartcount, this);
            // Runs onViewChanged now that the children exist; until this point every view field is
            // still null.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current so the registration below lands on it, then restores
        // the previous notifier so later registrations go back to whichever one was current
        // before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to decides T, so a wrong type shows up as a
        // ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        star = hasViews.internalFindViewById(R.id.star);
        starThumbnail = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail);
        starName = (TextView) hasViews.internalFindViewById(R.id.starName);
        starNickname = (TextView) hasViews.internalFindViewById(R.id.starNickname);
        videoDescription = (TextView) hasViews.internalFindViewById(R.id.description);
        thumbnail = (ImageView) hasViews.internalFindViewById(R.id.thumbnail);
        playtime = (TextView) hasViews.internalFindViewById(R.id.playtime);
        percentageImage = (ImageView) hasViews.internalFindViewById(R.id.percentageImage);
        freeIcon = (ImageView) hasViews.internalFindViewById(R.id.freeIcon);
        keyIcon = (TextView) hasViews.internalFindViewById(R.id.keyIcon);
        stepBtnIv = (ImageView) hasViews.internalFindViewById(R.id.stepBtnIv);
        stepOneIv = (ImageView) hasViews.internalFindViewById(R.id.stepOneIv);
        stepBonusOneIv = (ImageView) hasViews.internalFindViewById(R.id.stepBonusOneIv);
        stepTwoIv = (ImageView) hasViews.internalFindViewById(R.id.stepTwoIv);
        stepBonusTwoIv = (ImageView) hasViews.internalFindViewById(R.id.stepBonusTwoIv);
        stepThreeIv = (ImageView) hasViews.internalFindViewById(R.id.stepThreeIv);
        stepBtnFrame = hasViews.internalFindViewById(R.id.stepBtnFrame);
        stepLine = hasViews.internalFindViewById(R.id.stepLine);
        stepOneHeartCount = (TextView) hasViews.internalFindViewById(R.id.stepOneHeartCount);
        stepTwoHeartCount = (TextView) hasViews.internalFindViewById(R.id.stepTwoHeartCount);
        stepThreeHeartCount = (TextView) hasViews.internalFindViewById(R.id.stepThreeHeartCount);
        blackFrame = hasViews.internalFindViewById(R.id.blackFrame);
        tagLayout = (FlexboxLayout) hasViews.internalFindViewById(R.id.tagLayout);
        freeMediaLayout = hasViews.internalFindViewById(R.id.freeMediaLayout);
        steps = (LinearLayout) hasViews.internalFindViewById(R.id.steps);
        // Each listener is attached only if its view exists in the inflated layout; a missing id
        // leaves the field null and the click unwired. A thumbnail tap calls getVideo.
        if (thumbnail != null) {
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeforeVideoTopView_.this.getVideo();
                }
            });
        }
        // The step buttons map to the parent's methods: the main button to goToVideo, steps one to
        // three to goToVideoNormal, goToVideoQuiz and goToVideoReview, and the two bonus buttons
        // to goToCompleteVideo and goToFullVideo.
        if (stepBtnIv != null) {
            stepBtnIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeforeVideoTopView_.this.goToVideo();
                }
            });
        }
        if (stepOneIv != null) {
            stepOneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeforeVideoTopView_.this.goToVideoNormal();
                }
            });
        }
        if (stepTwoIv != null) {
            stepTwoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeforeVideoTopView_.this.goToVideoQuiz();
                }
            });
        }
        if (stepThreeIv != null) {
            stepThreeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeforeVideoTopView_.this.goToVideoReview();
                }
            });
        }
        if (stepBonusOneIv != null) {
            stepBonusOneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeforeVideoTopView_.this.goToCompleteVideo();
                }
            });
        }
        if (stepBonusTwoIv != null) {
            stepBonusTwoIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeforeVideoTopView_.this.goToFullVideo();
                }
            });
        }
    }

}
