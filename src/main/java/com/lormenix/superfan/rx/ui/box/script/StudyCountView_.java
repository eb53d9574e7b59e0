/*
 * Inflates the study-count layout, binds studyCountTv by id through the view-changed notifier, and
 * only then runs the parent's onFinishInflate, which writes the count text.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudyCountView_
    extends StudyCountView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private boolean alreadyInflated_ = false;

    public StudyCountView_(Context context, int playCount) {
        super(context, playCount);
        init_();
    }

    public static StudyCountView build(Context context, int playCount) {
        StudyCountView_ instance = new StudyCountView_(context, playCount);
        // Called by hand because a view built in code is not inflated from XML. Without this call,
        // studyCountTv would stay null.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_study_count_text, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Must stay after the lookup, because the parent sets text on studyCountTv.
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view on its own notifier and restores the previously current notifier
        // afterwards.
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
        studyCountTv = hasViews.internalFindViewById(R.id.studyCountTv);
    }

}
