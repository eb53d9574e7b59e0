/*
 * Builds a FollowFieldView in code together with its listener. The constructor registers the
 * instance as a view-changed listener, build inflates view_feed, and the callback finds fieldName
 * and routes its clicks to fieldNameClicked. Only build gives a usable instance, since the
 * constructor alone leaves fieldName null.
 */
package com.lormenix.superfan.view.customviews.feed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FollowFieldView_
        extends FollowFieldView
        implements HasViews, OnViewChangedListener {

    /**
     * Ensures only the first onFinishInflate inflates view_feed, so repeat calls do not add a
     * second copy of the layout.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FollowFieldView_(Context context, FollowFieldView.GetFeedStarListener getFeedStarListener) {
        super(context, getFeedStarListener);
        init_();
    }

    /**
     * onFinishInflate is called directly because views created in code do not receive it from the
     * framework.
     */
    public static FollowFieldView build(Context context, FollowFieldView.GetFeedStarListener getFeedStarListener) {
        FollowFieldView_ instance = new FollowFieldView_(context, getFeedStarListener);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflates the layout only once.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_feed, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier so registration targets it, then restores the previous
     * one. This must come before onFinishInflate so the notifier has a listener to call.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressLint("WrongViewCast")
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fieldName = (TextView) hasViews.internalFindViewById(R.id.fieldName);
        if (fieldName != null) {
            fieldName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowFieldView_.this.fieldNameClicked();
                }
            });
        }
    }

}
