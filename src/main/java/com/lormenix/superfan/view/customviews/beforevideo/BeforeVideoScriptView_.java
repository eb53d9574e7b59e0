/*
 * Builds a BeforeVideoScriptView in code and connects its views. The constructor registers the
 * view for view-change notification. build then runs onFinishInflate, which inflates
 * item_before_video_middle once and notifies. onViewChanged then fills every field of the parent
 * and wires the step-three frame's tap to showAnswer. bind on the parent needs all of this to have
 * happened first.
 */
package com.lormenix.superfan.view.customviews.beforevideo;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BeforeVideoScriptView_
        extends BeforeVideoScriptView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public BeforeVideoScriptView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Calls onFinishInflate directly, because a view created in code does not get that call from
     * inflation.
     */
    public static BeforeVideoScriptView build(Context context) {
        BeforeVideoScriptView_ instance = new BeforeVideoScriptView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a later framework call from inflating the layout a second time.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_before_video_middle, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers through a swapped-in notifier, then puts the previous notifier back as
        // current.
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
        stepOneFrame = hasViews.internalFindViewById(R.id.stepOneFrame);
        stepTwoFrame = hasViews.internalFindViewById(R.id.stepTwoFrame);
        stepThreeFrame = hasViews.internalFindViewById(R.id.stepThreeFrame);
        touchGuideIv = hasViews.internalFindViewById(R.id.touchGuideIv);
        koreanSub = hasViews.internalFindViewById(R.id.koreanSub);
        engSub = hasViews.internalFindViewById(R.id.engSub);
        comment = hasViews.internalFindViewById(R.id.comment);
        titleFrame = hasViews.internalFindViewById(R.id.titleFrame);
        title = hasViews.internalFindViewById(R.id.title);
        normalLine = hasViews.internalFindViewById(R.id.normalLine);
        lastLine = hasViews.internalFindViewById(R.id.lastLine);
        // The tap handler is attached only when the layout contains that id.
        if (stepThreeFrame != null) {
            stepThreeFrame.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BeforeVideoScriptView_.this.showAnswer();
                }
            }
            );
        }
    }
}
