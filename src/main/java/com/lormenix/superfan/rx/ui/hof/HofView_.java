/*
 * Wires HofView to its layout and preferences. The constructor creates pref and registers the
 * instance for view-change notification. build then calls onFinishInflate, which inflates item_hof
 * into this view once and triggers onViewChanged to look up each child view by id.
 */
package com.lormenix.superfan.rx.ui.hof;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HofView_ extends HofView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is also called by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HofView_(Context context, RankPlaylistListener listener) {
        super(context, listener);
        init_();
    }

    /**
     * Calling onFinishInflate here is what inflates the layout and binds the fields; an instance
     * made with the constructor alone has null views.
     */
    public static HofView build(Context context, RankPlaylistListener listener) {
        HofView_ instance = new HofView_(context, listener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_hof, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The class-level notifier is swapped for this instance's own, so the registration below
        // lands on it, and the previous one is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Runs after inflation and assigns each field from the item_hof layout; userNickname maps to
     * the userNicknameTitle id.
     */
    public void onViewChanged(HasViews hasViews) {
        rankingFrame = hasViews.internalFindViewById(R.id.rankingFrame);
        rank = (TextView) hasViews.internalFindViewById(R.id.rank);
        thumbnail = (ImageView) hasViews.internalFindViewById(R.id.thumbnail);
        userNickname = (TextView) hasViews.internalFindViewById(R.id.userNicknameTitle);
        userLevel = (TextView) hasViews.internalFindViewById(R.id.userLevel);
        heartCount = (TextView) hasViews.internalFindViewById(R.id.heartCount);
        fanLevel = (TextView) hasViews.internalFindViewById(R.id.fanLevel);
        heart = (TextView) hasViews.internalFindViewById(R.id.heart);
        myFanSimBar = hasViews.internalFindViewById(R.id.myFanSimBar);
        premiumBgIv = (ImageView) hasViews.internalFindViewById(R.id.premiumBgIv);
        premiumIcIv = (ImageView) hasViews.internalFindViewById(R.id.premiumIcIv);
        nonPurchaseBgIv = (ImageView) hasViews.internalFindViewById(R.id.nonPurchaseBgIv);
    }

}
