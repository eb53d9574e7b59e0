/*
 * Builds LeaveSelectionView in code. The constructor registers this view on its own notifier.
 * `build` then calls `onFinishInflate`, which inflates item_leave_selection once and sends the
 * notice. `onViewChanged` then fills `radioBtnIv`, `reasonTv` and `titleTv`. These must be set
 * before the adapter calls `bind`.
 */
package com.lormenix.superfan.rx.ui.leave;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LeaveSelectionView_
    extends LeaveSelectionView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a later `onFinishInflate` call from inflating the row a second time.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LeaveSelectionView_(Context context, LeaveInterFace leaveInterFace) {
        super(context, leaveInterFace);
        init_();
    }

    public static LeaveSelectionView build(Context context, LeaveInterFace leaveInterFace) {
        LeaveSelectionView_ instance = new LeaveSelectionView_(context, leaveInterFace);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_leave_selection, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier so the registration lands on it, then restores the
        // previous notifier so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the inflated layout lacks that id.
        radioBtnIv = hasViews.internalFindViewById(R.id.radioBtnIv);
        reasonTv = hasViews.internalFindViewById(R.id.reasonTv);
        titleTv = hasViews.internalFindViewById(R.id.titleTv);
    }

}
