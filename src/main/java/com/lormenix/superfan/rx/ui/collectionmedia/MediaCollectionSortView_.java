/*
 * Subclass that inflates the sort view's layout into itself and binds its two frames and click
 * handlers. build constructs the view and calls onFinishInflate directly. That call inflates the
 * layout once and fires onViewChanged, where the frames are looked up and their taps are routed to
 * setPopularSortFrame and setNewSortFrame.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import android.content.Context;
import android.view.View;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.customviews.category.SortInterface;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaCollectionSortView_
        extends MediaCollectionSortView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called more than once.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaCollectionSortView_(Context context, SortInterface sortInterface) {
        super(context, sortInterface);
        init_();
    }

    public static MediaCollectionSortView build(Context context, SortInterface sortInterface) {
        MediaCollectionSortView_ instance = new MediaCollectionSortView_(context, sortInterface);
        // Needed because a view created in code never receives onFinishInflate from the framework,
        // so without this call the layout and frames would be missing.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_collection_sort, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this view's notifier current so the listener registration lands on it,
        // then restores whatever was current before.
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
        popularSortFrame = hasViews.internalFindViewById(R.id.popularSortFrame);
        newSortFrame = hasViews.internalFindViewById(R.id.newSortFrame);
        View view_setPopularSortFrame = hasViews.internalFindViewById(R.id.popularSortFrame);
        // Handlers are set only for frames present in the layout.
        if (view_setPopularSortFrame != null) {
            view_setPopularSortFrame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaCollectionSortView_.this.setPopularSortFrame();
                }
            });
        }
        View view_setNewSortFrame = hasViews.internalFindViewById(R.id.newSortFrame);
        if (view_setNewSortFrame != null) {
            view_setNewSortFrame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MediaCollectionSortView_.this.setNewSortFrame();
                }
            });
        }
    }
}
