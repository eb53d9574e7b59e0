/*
 * Builds a TestCompleteScriptView by inflating its row layout and binding its views. The
 * constructor's init_ assigns pref and registers this view with its own notifier. build then calls
 * onFinishInflate, which inflates once and triggers onViewChanged. onViewChanged looks up the
 * row's views and sends row taps to goToScene and replay taps to replayClicked. Use build, since
 * the parent's bind needs the views and pref set here.
 */
package com.lormenix.superfan.view.customviews.bm.complete;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TestCompleteScriptView_ extends TestCompleteScriptView
    implements HasViews, OnViewChangedListener {


    /**
     * Set on the first onFinishInflate, so later calls skip inflating and rebinding.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TestCompleteScriptView_(Context context, TestCompleteScriptView.UpdatePosition listener, String thumbnail) {
        super(context, listener, thumbnail);
        init_();
    }

    public static TestCompleteScriptView build(Context context, TestCompleteScriptView.UpdatePosition listener, String thumbnail) {
        TestCompleteScriptView_ instance = new TestCompleteScriptView_(context, listener, thumbnail);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.test_view_complete_items, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current while registering, then restores the previous one, so
        // the listener is attached to this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns the result to.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        completeListFrame = hasViews.internalFindViewById(R.id.completeListFrame);
        completeListLine = hasViews.internalFindViewById(R.id.completeListLine);
        completeSubFrame = hasViews.internalFindViewById(R.id.completeSubFrame);
        subscription = (TextView) hasViews.internalFindViewById(R.id.subscription);
        englishSubscription = (TextView) hasViews.internalFindViewById(R.id.englishSubscription);
        commentFrame = hasViews.internalFindViewById(R.id.commentFrame);
        comment = (TextView) hasViews.internalFindViewById(R.id.comment);
        commentDescription = (TextView) hasViews.internalFindViewById(R.id.commentDescription);
        replayBtn = (ImageView) hasViews.internalFindViewById(R.id.replayBtn);
        commentIcon = (ImageView) hasViews.internalFindViewById(R.id.commentIcon);
        // Listeners are attached only to views present in the layout; a missing id leaves the
        // field null and that click unwired.
        if (completeListFrame != null) {
            completeListFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TestCompleteScriptView_.this.goToScene();
                }
            });
        }
        if (replayBtn != null) {
            replayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TestCompleteScriptView_.this.replayClicked();
                }
            });
        }
    }

}
