/*
 * Subclass that inflates view_search_close and connects its button to closeSearch. The constructor
 * registers the instance with a private AndroidAnnotations notifier. build then calls
 * onFinishInflate, which inflates the layout once and notifies, and onViewChanged attaches the
 * click handler. There is no constructor that takes an AttributeSet, so a layout inflater cannot
 * create this view from XML. It has to be made in code through build or the constructor.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchCloseBtnView_
    extends SearchCloseBtnView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set to true on the first onFinishInflate, so later calls skip inflating and notifying.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchCloseBtnView_(Context context, MatchingTextListener listener) {
        super(context, listener);
        init_();
    }

    public static SearchCloseBtnView build(Context context, MatchingTextListener listener) {
        SearchCloseBtnView_ instance = new SearchCloseBtnView_(context, listener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_search_close, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Registers this instance on its own notifier by making that notifier current, then restores
     * the one that was current before.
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
        View view_closeSearchBtn = hasViews.internalFindViewById(R.id.closeSearchBtn);
        // If the layout has no closeSearchBtn, no click handler is attached and taps do nothing.
        if (view_closeSearchBtn!= null) {
            view_closeSearchBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    SearchCloseBtnView_.this.closeSearch();
                }
            });
        }
    }

}
