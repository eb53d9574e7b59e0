/*
 * Subclass that inflates view_search_recent into RecentSearchView and fills its tagFlowLayout
 * field through the AndroidAnnotations notifier. Construction registers the instance on its own
 * notifier. The first onFinishInflate call inflates the layout and notifies, and that notification
 * triggers onViewChanged to find the TagFlowLayout. The build factories create the instance and
 * call onFinishInflate right away, so the returned view can be bound immediately. Views inflated
 * from XML get the same onFinishInflate call from the framework instead.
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

public final class RecentSearchView_
    extends RecentSearchView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from inflating the layout and adding its views again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RecentSearchView_(Context context) {
        super(context);
        init_();
    }

    public RecentSearchView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public RecentSearchView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    public static RecentSearchView build(Context context) {
        RecentSearchView_ instance = new RecentSearchView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_search_recent, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier current only while registering. It then restores whatever
     * notifier was active before, so registration does not leak into other views.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    public static RecentSearchView build(Context context, AttributeSet attrs) {
        RecentSearchView_ instance = new RecentSearchView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    public static RecentSearchView build(Context context, AttributeSet attrs, int defStyleAttr) {
        RecentSearchView_ instance = new RecentSearchView_(context, attrs, defStyleAttr);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookup depends on the inflated layout containing tagFlowLayout. If it doesn't, the
        // field is left null.
        tagFlowLayout = (TagFlowLayout) hasViews.internalFindViewById(R.id.tagFlowLayout);
    }

}
