/*
 * Subclass of StarLabelView that inflates view_star_label into itself and assigns labelTv. build
 * creates the view with its label text and calls onFinishInflate. That call inflates the layout,
 * triggers onViewChanged through this view's own notifier, and only then calls the superclass hook
 * that writes the label into labelTv.
 */
package com.lormenix.superfan.view.customviews.star;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StarLabelView_
        extends StarLabelView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StarLabelView_(Context context, String starLabel) {
        super(context, starLabel);
        init_();
    }

    public static StarLabelView build(Context context, String starLabel) {
        StarLabelView_ instance = new StarLabelView_(context, starLabel);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against inflating twice; the superclass hook still runs on every call and
        // rewrites the same label.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_star_label, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view with its own notifier by swapping it in temporarily and restoring
        // the previous notifier afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        labelTv = hasViews.internalFindViewById(R.id.labelTv);
    }

}
