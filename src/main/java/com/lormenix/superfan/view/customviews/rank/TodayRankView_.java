/*
 * Concrete TodayRankView created through build, which calls onFinishInflate itself. That call
 * inflates item_today_rank once, binds all twelve view fields in onViewChanged, and only then runs
 * the parent's hook. The constructor creates pref before inflation, so the row is fully wired
 * before bind can be called.
 */
package com.lormenix.superfan.view.customviews.rank;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.ui.hof.RankPlaylistListener;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TodayRankView_
    extends TodayRankView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TodayRankView_(Context context, RankPlaylistListener listener) {
        super(context, listener);
        init_();
    }

    public static TodayRankView build(Context context, RankPlaylistListener listener) {
        TodayRankView_ instance = new TodayRankView_(context, listener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard stops a repeat onFinishInflate call from inflating a second copy of the layout
        // into this row.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_today_rank, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is current only while pref is created and the view registers
        // itself; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier resolve ids against this view's own hierarchy.
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts assume the ids in item_today_rank have these widget types, and a mismatch
        // throws ClassCastException. An id missing from the layout leaves its field null, which
        // bind then dereferences.
        todayRankFrame = hasViews.internalFindViewById(R.id.todayRankFrame);
        rank = ((TextView) hasViews.internalFindViewById(R.id.rank));
        thumbnail = ((ImageView) hasViews.internalFindViewById(R.id.thumbnail));
        nickName = ((TextView) hasViews.internalFindViewById(R.id.nickName));
        heartImage = ((ImageView) hasViews.internalFindViewById(R.id.heartImage));
        heartCount = ((TextView) hasViews.internalFindViewById(R.id.heartCount));
        heartTextTv = ((TextView) hasViews.internalFindViewById(R.id.heartTextTv));
        rewardHourTv = ((TextView) hasViews.internalFindViewById(R.id.rewardHourTv));
        ellipseImg = ((ImageView) hasViews.internalFindViewById(R.id.ellipseImg));
        premiumBgIv = ((ImageView) hasViews.internalFindViewById(R.id.premiumBgIv));
        premiumIcIv = ((ImageView) hasViews.internalFindViewById(R.id.premiumIcIv));
        nonPurchaseBgIv = ((ImageView) hasViews.internalFindViewById(R.id.nonPurchaseBgIv));
    }

}
