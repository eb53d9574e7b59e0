/*
 * Subclass of LikeMediaView that inflates R.layout.item_mypage_media into itself and fills the
 * parent's view fields. The constructor registers this object as the listener of its own notifier.
 * build then calls onFinishInflate, which inflates the layout once and fires that notifier, so
 * onViewChanged looks up each child by id before the caller can bind data.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LikeMediaView_
    extends LikeMediaView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation so a second onFinishInflate call, whether from build or from the framework,
     * does not add the layout twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LikeMediaView_(Context context) {
        super(context);
        init_();
    }

    public static LikeMediaView build(Context context) {
        LikeMediaView_ instance = new LikeMediaView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_mypage_media, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier swaps the shared static notifier for this instance's own, so the
        // registration lands on onViewChangedNotifier_. The previous notifier is restored right
        // after so other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type; an id absent from the layout leaves the field
        // null, and a view of another type throws ClassCastException.
        thumbnailIv = ((ImageView) hasViews.internalFindViewById(R.id.thumbnailIv));
        titleTv = ((TextView) hasViews.internalFindViewById(R.id.titleTv));
        channelNameTv = ((TextView) hasViews.internalFindViewById(R.id.channelNameTv));
        root = ((View) hasViews.internalFindViewById(R.id.root));
        mediaDateTv = ((TextView) hasViews.internalFindViewById(R.id.mediaDateTv));
        dateLayout = hasViews.internalFindViewById(R.id.dateLayout);
        keyIcon = ((TextView) hasViews.internalFindViewById(R.id.keyIcon));
        freeIcon = ((ImageView) hasViews.internalFindViewById(R.id.freeIcon));
    }

}
