/*
 * Concrete ScriptView that inflates its layout and fills the parent's child view fields. The
 * constructor registers the instance as a view-changed listener. onFinishInflate then inflates
 * once and triggers onViewChanged, which looks up each child by id. Views made in code come from
 * build, which calls onFinishInflate itself so the fields are ready before bindTo.
 */
package com.lormenix.superfan.rx.ui.box.script;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScriptView_
    extends ScriptView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Stops a second inflation when both build and the framework call onFinishInflate.
     */
    private boolean alreadyInflated_ = false;

    public ScriptView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public static ScriptView build(Context context, AttributeSet attrs) {
        ScriptView_ instance = new ScriptView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_sentencebox_child, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public ScriptView_(Context context) {
        super(context);
        init_();
    }

    private void init_() {
        // Swaps in this view's own notifier only long enough to register this view as its
        // listener, then restores whichever notifier was current, so the registration cannot land
        // on another view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static ScriptView build(Context context) {
        ScriptView_ instance = new ScriptView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a field whose type does not match the view behind an id fails
        // with ClassCastException at assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        levelIcon = hasViews.internalFindViewById(R.id.levelIcon);
        englishSubscription = hasViews.internalFindViewById(R.id.englishSubscription);
        subscription = hasViews.internalFindViewById(R.id.subscription);
        comment = hasViews.internalFindViewById(R.id.comment);
        commentFrame = hasViews.internalFindViewById(R.id.commentFrame);
        userComment = hasViews.internalFindViewById(R.id.userComment);
        userCommentFrame = hasViews.internalFindViewById(R.id.userCommentFrame);
        subFrame = hasViews.internalFindViewById(R.id.subFrame);
        editUserCommentIv = hasViews.internalFindViewById(R.id.editUserCommentIv);
        scriptBoxRoot = hasViews.internalFindViewById(R.id.scriptBoxRoot);
    }

}
