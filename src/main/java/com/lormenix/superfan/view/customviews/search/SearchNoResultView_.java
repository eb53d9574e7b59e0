/*
 * Subclass that inflates view_search_no_result into SearchNoResultView and finds its text view
 * through the AndroidAnnotations notifier. The constructor registers the instance on its own
 * notifier. build calls onFinishInflate, which inflates the layout once, notifies, and so runs
 * onViewChanged before build returns. Only a Context constructor exists, so this view is created
 * in code rather than from XML.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchNoResultView_
    extends SearchNoResultView
    implements HasViews, OnViewChangedListener
{

    /**
     * Prevents a second inflation if onFinishInflate is called again after build.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchNoResultView_(Context context) {
        super(context);
        init_();
    }

    public static SearchNoResultView build(Context context) {
        SearchNoResultView_ instance = new SearchNoResultView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_search_no_result, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Keeps registration scoped to this instance's notifier by restoring the previously current
     * notifier afterwards.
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

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up searchNoResultTv in the inflated layout. If the layout lacks that id, the field
        // stays null.
        searchNoResultTv = (TextView) hasViews.internalFindViewById(R.id.searchNoResultTv);
    }

}
