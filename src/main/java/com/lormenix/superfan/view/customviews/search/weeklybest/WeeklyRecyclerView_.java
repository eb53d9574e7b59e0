/*
 * Subclass of WeeklyRecyclerView that builds its content from view_weekly_best_root. The
 * constructor registers the instance on its own OnViewChangedNotifier. build calls
 * onFinishInflate, which inflates the layout once, notifies so onViewChanged assigns viewPager,
 * and only then runs the parent's onFinishInflate that configures the pager.
 */
package com.lormenix.superfan.view.customviews.search.weeklybest;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeeklyRecyclerView_
    extends WeeklyRecyclerView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate so that a later call skips inflating the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WeeklyRecyclerView_(Context context, FragmentManager fragmentManager) {
        super(context, fragmentManager);
        init_();
    }

    /**
     * Use this rather than the constructor; only it triggers inflation and the viewPager lookup.
     */
    public static WeeklyRecyclerView build(Context context, FragmentManager fragmentManager) {
        WeeklyRecyclerView_ instance = new WeeklyRecyclerView_(context, fragmentManager);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_weekly_best_root, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent hook runs after the notify, because it dereferences viewPager and would fail
        // if the field were still null.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier current just long enough for the static register call,
        // then restores the earlier notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // viewPager is null until this runs; the layout must contain a ViewPager with this id.
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
    }

}
