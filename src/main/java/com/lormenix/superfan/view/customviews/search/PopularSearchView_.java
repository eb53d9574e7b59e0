/*
 * Subclass that gives PopularSearchView its inflated layout and its tagFlowLayout field, using the
 * AndroidAnnotations view notifier. Each constructor registers this object as a view-changed
 * listener on a notifier owned by the instance. onFinishInflate then inflates view_search_popular
 * once and fires that notifier, which runs onViewChanged to look up the TagFlowLayout. The static
 * build methods call onFinishInflate themselves, so a view created in code is ready for bind as
 * soon as build returns.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lormenix.superfan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopularSearchView_
    extends PopularSearchView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps inflation to a single run even when onFinishInflate is called more than once, for
     * example first by build and then again later.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PopularSearchView_(Context context) {
        super(context);
        init_();
    }

    public PopularSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public PopularSearchView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static PopularSearchView build(Context context) {
        PopularSearchView_ instance = new PopularSearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_search_popular, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so the static registration below is recorded on it.
        // The previous notifier is then put back, so any view being built around this one keeps
        // its own listeners.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static PopularSearchView build(Context context, AttributeSet attrs) {
        PopularSearchView_ instance = new PopularSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static PopularSearchView build(Context context, AttributeSet attrs, int defStyleAttr) {
        PopularSearchView_ instance = new PopularSearchView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs once, right after inflation. If view_search_popular has no view with this id, the
        // field stays null.
        tagFlowLayout = (TagFlowLayout) hasViews.internalFindViewById(R.id.tagFlowLayout);
    }

}
