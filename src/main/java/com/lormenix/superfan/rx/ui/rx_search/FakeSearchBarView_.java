/*
 * Builds the fake search bar in code. build() constructs the view, and the constructor registers
 * it for view-change callbacks. build() then runs onFinishInflate, which inflates the layout and
 * fires onViewChanged to bind both views and the icon click. Only after that does the parent
 * attach the text click.
 */
package com.lormenix.superfan.rx.ui.rx_search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.view.customviews.search.DoSearchingListener;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FakeSearchBarView_ extends FakeSearchBarView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public FakeSearchBarView_(Context context, DoSearchingListener searchInterface) {
        super(context, searchInterface);
        init_();
    }

    public static FakeSearchBarView build(Context context, DoSearchingListener searchInterface) {
        FakeSearchBarView_ instance = new FakeSearchBarView_(context, searchInterface);
        // The view is not inflated from XML, so onFinishInflate is called here by hand.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_search_fake, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's own notifier just long enough to register on it, then restores
        // whichever notifier was current before.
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
        fakeSearchTv = (TextView) hasViews.internalFindViewById(R.id.fakeSearchTv);
        searchIconIv = (ImageView) hasViews.internalFindViewById(R.id.searchIconIv);
        // The icon click is set only when the inflated layout has that id.
        if (searchIconIv != null) {
            searchIconIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FakeSearchBarView_.this.setSearch();
                }
            });
        }
    }

}
