/*
 * Builds LeaveEmpty in code. `build` creates the view and then calls `onFinishInflate`, which
 * inflates view_leave_empty into this layout, sends the view-change notice, and runs the parent's
 * `onFinishInflate` so the click listener that hides the keyboard gets set.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaveEmpty_
    extends LeaveEmpty
    implements HasViews
{

    /**
     * Keeps later `onFinishInflate` calls from inflating the layout a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaveEmpty_(Context context) {
        super(context);
        init_();
    }

    public static LeaveEmpty build(Context context) {
        LeaveEmpty_ instance = new LeaveEmpty_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_leave_empty, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs and then restores the notifier without registering anything, because this class
        // has no views to bind.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

}
