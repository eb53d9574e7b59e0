/*
 * Builds the usable form of the promotional card. Its constructor creates a PreferenceUtil_ for
 * pref and takes the GlobalClass_ instance for app. onFinishInflate then inflates
 * view_media_recommend_bm and assigns the title, image, text, store button and root fields. build
 * returns an instance with all of these set, so bind can run at once.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaRecommendBmDialogView_
    extends MediaRecommendBmDialogView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaRecommendBmDialogView_(Context context) {
        super(context);
        init_();
    }

    public static MediaRecommendBmDialogView build(Context context) {
        MediaRecommendBmDialogView_ instance = new MediaRecommendBmDialogView_(context);
        // Without this call the view fields stay null and bind would fail at payAdTitle.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_recommend_bm, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // pref and app are filled while this view's notifier is installed, and both are ready
        // before build calls onFinishInflate.
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        payAdTitle = ((TextView) hasViews.internalFindViewById(R.id.payAdTitle));
        payAdImage = ((ImageView) hasViews.internalFindViewById(R.id.payAdImage));
        payAdText = ((TextView) hasViews.internalFindViewById(R.id.payAdText));
        goToStore = ((TextView) hasViews.internalFindViewById(R.id.goToStore));
        // No click handlers are attached here; bind sets the store button's handler.
        root = ((View) hasViews.internalFindViewById(R.id.root));
    }

}
