/*
 * Subclass of RelatedStarView that inflates view_related_star into itself and fills tagFlowLayout
 * and title. The constructor registers the view on its own OnViewChangedNotifier. build then calls
 * onFinishInflate, which inflates the layout and has that notifier call onViewChanged to look up
 * the two fields. The view returned by build is therefore ready for bind.
 */
package com.lormenix.superfan.view.customviews.star;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RelatedStarView_
        extends RelatedStarView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RelatedStarView_(Context context) {
        super(context);
        init_();
    }

    public static RelatedStarView build(Context context) {
        RelatedStarView_ instance = new RelatedStarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen once; a later onFinishInflate call only reaches the
        // superclass hook.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_related_star, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier, registers this view on it, then restores the previous
        // one, so the registration lands only on this instance's notifier.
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
        tagFlowLayout = hasViews.internalFindViewById(R.id.tagFlowLayout);
        title = hasViews.internalFindViewById(R.id.title);
    }

}
