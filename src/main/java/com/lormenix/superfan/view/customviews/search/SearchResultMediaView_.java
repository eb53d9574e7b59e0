/*
 * Subclass that inflates view_search_result_media into SearchResultMediaView and assigns its nine
 * view fields through the AndroidAnnotations notifier. The constructor registers the instance on a
 * notifier it owns. build calls onFinishInflate, which inflates the layout only the first time and
 * then notifies, so onViewChanged has filled every field before the view is returned. The recycler
 * adapter creates its rows through this build method.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultMediaView_
    extends SearchResultMediaView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes sure the layout is inflated at most once, however many times onFinishInflate runs.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SearchResultMediaView_(Context context) {
        super(context);
        init_();
    }

    public static SearchResultMediaView build(Context context) {
        SearchResultMediaView_ instance = new SearchResultMediaView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_search_result_media, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier current only long enough to register the instance, then
     * restores the previous notifier so other views' registrations stay separate.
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
        // Each lookup depends on the id existing in view_search_result_media. A missing id leaves
        // its field null, and bind would fail on it.
        description = (TextView) hasViews.internalFindViewById(R.id.description);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        starName = (TextView) hasViews.internalFindViewById(R.id.starName);
        searchMediaRoot = (FrameLayout) hasViews.internalFindViewById(R.id.searchMediaRoot);
        thumbnail = (ImageView) hasViews.internalFindViewById(R.id.thumbnail);
        frameTitle = hasViews.internalFindViewById(R.id.frameTitle);
        bottomLine = hasViews.internalFindViewById(R.id.bottomLine);
        keyIcon = (TextView) hasViews.internalFindViewById(R.id.keyIcon);
        freeIcon = (ImageView) hasViews.internalFindViewById(R.id.freeIcon);
    }

}
