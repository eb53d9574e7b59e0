/*
 * Subclass of TodayRankCountdownView that supplies the GlobalClass instance, inflates
 * view_leveltab_today_rank_countdown into itself and binds the root and leagueCountDownTv fields.
 * The single constructor registers this view on its own OnViewChangedNotifier and sets app. The
 * first onFinishInflate inflates the layout and fires the notifier, which calls onViewChanged.
 * build calls onFinishInflate itself, so a view made in code is fully set up, and ready for bind,
 * when it is returned.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TodayRankCountdownView_
        extends TodayRankCountdownView
        implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating the layout a second time if onFinishInflate is called more than
     * once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TodayRankCountdownView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Only a Context constructor exists, so this is the only factory. Code that creates the view
     * should use it, since new alone does not inflate the children.
     */
    public static com.lormenix.superfan.rx.ui.communitytab.TodayRankCountdownView build(Context context) {
        com.lormenix.superfan.rx.ui.communitytab.TodayRankCountdownView_ instance = new com.lormenix.superfan.rx.ui.communitytab.TodayRankCountdownView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_leveltab_today_rank_countdown, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is assigned during construction, before inflation, so bind can use it as soon as the
        // view is built.
        app = GlobalClass_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the caller's cast fails if the view type differs, and a missing id
        // returns null.
        return ((T)(findViewById(id)));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        leagueCountDownTv = ((TextView) hasViews.internalFindViewById(R.id.leagueCountDownTv));
        root = ((LinearLayout) hasViews.internalFindViewById(R.id.root));
    }

}
