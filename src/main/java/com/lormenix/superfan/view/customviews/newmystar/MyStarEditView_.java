/*
 * Concrete MyStarEditView made in code. build constructs it and calls onFinishInflate itself. That
 * call inflates view_mystar_edit into this view once, and only then does the parent attach its
 * click listener.
 */
package com.lormenix.superfan.view.customviews.newmystar;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyStarEditView_
    extends MyStarEditView
    implements HasViews
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyStarEditView_(Context context) {
        super(context);
        init_();
    }

    public static MyStarEditView build(Context context) {
        MyStarEditView_ instance = new MyStarEditView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a repeat onFinishInflate call from inflating a second copy of the
        // layout.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_mystar_edit, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this view's notifier current and then puts the previous one straight back; nothing
        // is registered in between.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
