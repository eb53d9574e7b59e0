/*
 * Builds an IncompletePlayResultView from the test_view_playresultmain_items layout and fills in
 * its view fields. The constructor registers the view as a listener on its own notifier. build
 * then triggers onFinishInflate, which inflates the layout once and fires the notifier. The
 * notifier calls onViewChanged, which looks up the six views that bind uses. No click handlers are
 * attached.
 */
package com.lormenix.superfan.view.customviews.bm.review;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IncompletePlayResultView_
    extends IncompletePlayResultView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure inflation and view lookup happen only once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public IncompletePlayResultView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a fully inflated row, so bind can be called on it right away.
     */
    public static IncompletePlayResultView build(Context context) {
        IncompletePlayResultView_ instance = new IncompletePlayResultView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.test_view_playresultmain_items, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier just long enough to register the listener, then
        // restores the previous global notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * bind uses these fields without null checks, so the layout must contain every one of these
     * ids.
     */
    public void onViewChanged(HasViews hasViews) {
        subscription = ((TextView) hasViews.internalFindViewById(R.id.subscription));
        englishSubscription = ((TextView) hasViews.internalFindViewById(R.id.englishSubscription));
        comment = ((TextView) hasViews.internalFindViewById(R.id.comment));
        commentDescription = ((TextView) hasViews.internalFindViewById(R.id.commentDescription));
        commentFrame = hasViews.internalFindViewById(R.id.commentFrame);
        levelIcon = ((ImageView) hasViews.internalFindViewById(R.id.levelIcon));
    }

}
