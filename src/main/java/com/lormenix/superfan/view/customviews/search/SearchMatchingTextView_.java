/*
 * Subclass that inflates view_media_search_matching_text into SearchMatchingTextView and fills its
 * three view fields. The constructor registers the instance on a private notifier. build calls
 * onFinishInflate, which inflates the layout the first time and notifies, so onViewChanged assigns
 * matchingText, normalLineLayout and lastLineLayout before bind is used.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchMatchingTextView_
    extends SearchMatchingTextView
    implements HasViews, OnViewChangedListener
{

    /**
     * Means only the first onFinishInflate inflates the layout. A repeated call goes straight to
     * super.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchMatchingTextView_(Context context, MatchingTextListener listener) {
        super(context, listener);
        init_();
    }

    public static SearchMatchingTextView build(Context context, MatchingTextListener listener) {
        SearchMatchingTextView_ instance = new SearchMatchingTextView_(context, listener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_search_matching_text, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this instance by briefly making its own notifier current, then puts the previous
     * notifier back.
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
        // Any id missing from the inflated layout leaves its field null, and bind would then fail
        // on it.
        matchingText = (TextView) hasViews.internalFindViewById(R.id.matchingText);
        normalLineLayout = hasViews.internalFindViewById(R.id.normalLineLayout);
        lastLineLayout = hasViews.internalFindViewById(R.id.lastLineLayout);
    }

}
