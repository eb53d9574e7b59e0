/*
 * Concrete NewMyStarRecyclerView. The constructor obtains the adapter and registers this view for
 * view-change callbacks. build then calls onFinishInflate, which inflates view_new_mystar, binds
 * recyclerView through onViewChanged and finally runs the parent's list setup.
 */
package com.lormenix.superfan.view.customviews.newmystar;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.adapters.newmystar.NewMyStarAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewMyStarRecyclerView_
    extends NewMyStarRecyclerView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewMyStarRecyclerView_(Context context) {
        super(context);
        init_();
    }

    public static NewMyStarRecyclerView build(Context context) {
        NewMyStarRecyclerView_ instance = new NewMyStarRecyclerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_new_mystar, this);
            // Must run before super.onFinishInflate: it triggers onViewChanged, which sets the
            // recyclerView field that the parent's setup dereferences.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration happens while this view's notifier is current, so onViewChanged is reached
        // through notifyViewChanged above. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        adapter = NewMyStarAdapter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up the list inside the just-inflated layout; if the id were absent the field would
        // stay null and the parent's setup would fail.
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
    }

}
