/*
 * Subclass that builds a HofTopThreeView from view_hof_top_three_test and fills in the parent's
 * fields. The constructor creates pref and registers this view on its own notifier. build then
 * calls onFinishInflate, which inflates the layout, and the notification runs onViewChanged to
 * look up every child view. The parent's bind works only after this, since it dereferences those
 * fields.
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

public final class HofTopThreeView_ extends HofTopThreeView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public HofTopThreeView_(Context context) {
        super(context);
        init_();
    }

    public static HofTopThreeView build(Context context) {
        HofTopThreeView_ instance = new HofTopThreeView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ makes repeated onFinishInflate calls inflate the layout only once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_hof_top_three_test, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swapping in this view's notifier makes the static registration below attach to it; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rankRoot = hasViews.internalFindViewById(R.id.rankRoot);
        rankBgFrame = hasViews.internalFindViewById(R.id.rankBgFrame);
        rankTv = ((TextView) hasViews.internalFindViewById(R.id.rankTv));
        userThumbnail = ((ImageView) hasViews.internalFindViewById(R.id.userThumbnail));
        premiumBgIv = ((ImageView) hasViews.internalFindViewById(R.id.premiumBgIv));
        nonPurchaseBgIv = ((ImageView) hasViews.internalFindViewById(R.id.nonPurchaseBgIv));
        premiumIcIv = ((ImageView) hasViews.internalFindViewById(R.id.premiumIcIv));
        nickNameTv = ((TextView) hasViews.internalFindViewById(R.id.nickNameTv));
        fanLevelTv = ((TextView) hasViews.internalFindViewById(R.id.fanLevelTv));
        hearCountTv = ((TextView) hasViews.internalFindViewById(R.id.hearCountTv));
    }

}
