/*
 * Inflates item_mypage_media into the row and fills thumbnailIv, titleTv, channelNameTv and root
 * by id. build constructs the view and calls onFinishInflate directly. The first call inflates the
 * layout and notifies the notifier that init_ registered this view with during construction, and
 * onViewChanged then does the lookups. Later onFinishInflate calls skip inflation.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPageMediaView_ extends MyPageMediaView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is never inflated twice.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_
            = new OnViewChangedNotifier();

    public MyPageMediaView_(Context context) {
        super(context);
        init_();
    }

    public static MyPageMediaView build(Context context) {
        MyPageMediaView_ instance = new MyPageMediaView_(context);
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

    /**
     * Swaps in this view's notifier only while registering, then puts the previous notifier back.
     */
    private void init_() {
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
        // These casts require the layout's ids to match the declared types, or they throw
        // ClassCastException.
        thumbnailIv = (ImageView) hasViews.internalFindViewById(R.id.thumbnailIv);
        titleTv = (TextView) hasViews.internalFindViewById(R.id.titleTv);
        channelNameTv = (TextView) hasViews.internalFindViewById(R.id.channelNameTv);
        root = hasViews.internalFindViewById(R.id.root);
    }

}
