/*
 * Inflates R.layout.view_category_new into a CategoryRecyclerView and fills its recyclerView field
 * through an AndroidAnnotations OnViewChangedNotifier. build creates the instance and calls
 * onFinishInflate, which inflates once, has the notifier call onViewChanged to look up the view,
 * and only then runs the parent setup that needs recyclerView.
 */
package com.lormenix.superfan.view.customviews.search.category;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryRecyclerView_
    extends CategoryRecyclerView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryRecyclerView_(Context context) {
        super(context);
        init_();
    }

    public static CategoryRecyclerView build(Context context) {
        CategoryRecyclerView_ instance = new CategoryRecyclerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag stops the layout from being inflated twice if both build and the framework call
        // onFinishInflate; the parent setup below still runs on each call.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_category_new, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier that was current is saved and restored, so this view is registered only on
        // its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
    }
}
