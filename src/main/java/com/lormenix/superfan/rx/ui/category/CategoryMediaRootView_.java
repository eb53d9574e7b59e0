/*
 * Subclass that inflates view_category_media_root and binds titleTv and categoryRecentMediaRv.
 * build() passes the best flag through the constructor, then calls onFinishInflate. That call
 * inflates the layout once, notifies onViewChanged to assign the fields, and only then runs the
 * parent's onFinishInflate. This order lets the parent find the title and list already set.
 */
package com.lormenix.superfan.rx.ui.category;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryMediaRootView_
        extends CategoryMediaRootView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first inflation, so a second onFinishInflate call does not add the layout again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryMediaRootView_(Context context, boolean best) {
        super(context, best);
        init_();
    }

    public static CategoryMediaRootView build(Context context, boolean best) {
        CategoryMediaRootView_ instance = new CategoryMediaRootView_(context, best);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_category_media_root, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registers this view only with its own notifier and restores the previous global notifier
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleTv = hasViews.internalFindViewById(R.id.titleTv);
        categoryRecentMediaRv = hasViews.internalFindViewById(R.id.categoryRecentMediaRv);
    }

}
