/*
 * Builds a PlayResultMainView from the test_view_playresultmain_items layout and binds its fields.
 * The constructor registers the view as a listener on its own notifier. build then triggers
 * onFinishInflate, which inflates the layout once and fires the notifier. The notifier calls
 * onViewChanged, which fills the script fields and the three banner-related fields.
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

public final class PlayResultMainView_
        extends PlayResultMainView
        implements HasViews, OnViewChangedListener {

    /**
     * Makes sure the layout is inflated and the fields are looked up only once per instance.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PlayResultMainView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a view whose fields are all set, ready for bind.
     */
    public static PlayResultMainView build(Context context) {
        PlayResultMainView_ instance = new PlayResultMainView_(context);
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
        // The temporary swap makes the registration land on this instance's notifier. The previous
        // global notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * bind dereferences every one of these fields without checks, so each id must exist in the
     * layout.
     */
    public void onViewChanged(HasViews hasViews) {
        subscription = ((TextView) hasViews.internalFindViewById(R.id.subscription));
        englishSubscription = ((TextView) hasViews.internalFindViewById(R.id.englishSubscription));
        comment = ((TextView) hasViews.internalFindViewById(R.id.comment));
        commentDescription = ((TextView) hasViews.internalFindViewById(R.id.commentDescription));
        commentFrame = hasViews.internalFindViewById(R.id.commentFrame);
        levelIcon = ((ImageView) hasViews.internalFindViewById(R.id.levelIcon));
        // The banner container, separator and banner image are found under the ids playResultBm,
        // line and playResultBanner.
        playResultBm = (hasViews.internalFindViewById(R.id.playResultBm));
        line = (hasViews.internalFindViewById(R.id.line));
        banner = ((ImageView) hasViews.internalFindViewById(R.id.playResultBanner));
    }

}
