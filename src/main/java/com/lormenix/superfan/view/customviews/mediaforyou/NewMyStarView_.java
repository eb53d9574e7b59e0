/*
 * Builds a NewMyStarView that inflates view_new_mystar_item into itself and then fills the
 * parent's view fields through an OnViewChangedNotifier. The constructor registers this view as a
 * listener on its own notifier. build then calls onFinishInflate, which inflates once and
 * notifies, so onViewChanged looks up each child by id and stores it. The fields are ready for
 * bind only after build returns.
 */
package com.lormenix.superfan.view.customviews.mediaforyou;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.adapters.newmystar.UnFanInterface;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewMyStarView_
        extends NewMyStarView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewMyStarView_(Context context, UnFanInterface unFanInterface, boolean fromMediaForYou) {
        super(context, unFanInterface, fromMediaForYou);
        init_();
    }

    public static NewMyStarView build(Context context, UnFanInterface unFanInterface, boolean fromMediaForYou) {
        NewMyStarView_ instance = new NewMyStarView_(context, unFanInterface, fromMediaForYou);
        // The view is created in code rather than from XML, so this explicit call is what triggers
        // inflation and the field lookup.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag makes inflation happen only once, even if onFinishInflate runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_new_mystar_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to whichever notifier is current. The view's own notifier is therefore
        // swapped in around the call, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        LinearLayout root = (LinearLayout) hasViews.internalFindViewById(R.id.root);
        FrameLayout thumbFrame = (FrameLayout) hasViews.internalFindViewById(R.id.thumbFrame);
        ImageView starThumbnail = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail);
        TextView starName = (TextView) hasViews.internalFindViewById(R.id.starName);
        ImageView onFan = (ImageView) hasViews.internalFindViewById(R.id.onFan);

        this.root = root;
        this.thumbFrame = thumbFrame;
        this.starThumbnail = starThumbnail;
        this.starName = starName;
        this.onFan = onFan;
    }

}
