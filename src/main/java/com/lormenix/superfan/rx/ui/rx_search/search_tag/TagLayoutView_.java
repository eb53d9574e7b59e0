/*
 * Subclass that inflates the tag panel layout into itself and binds its child views through the
 * androidannotations view-change notifier. build constructs the view and calls onFinishInflate
 * directly. That call inflates once, fires onViewChanged to set tagRootFrame and searchTagTv and
 * wire the search button to goToTagAct, then runs the base onFinishInflate that needs those
 * fields.
 */
package com.lormenix.superfan.rx.ui.rx_search.search_tag;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagLayoutView_
        extends TagLayoutView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagLayoutView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code never gets onFinishInflate from the framework, so build calls it itself.
     */
    public static TagLayoutView build(Context context) {
        TagLayoutView_ instance = new TagLayoutView_(context);
        instance.onFinishInflate();
        return instance;
    }

    // Inflates the layout only once, even if called repeatedly.
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_tag_root, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily installs this view's notifier as the current one so the registration lands
        // on it, then restores the previous notifier for other views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tagRootFrame = hasViews.internalFindViewById(R.id.tagRootFrame);
        searchTagTv = hasViews.internalFindViewById(R.id.searchTagTv);

        {
            // The click listener is attached only when the layout contains the button id.
            if (searchTagTv != null) {
                searchTagTv.setOnClickListener(new OnClickListener() {
                    public void onClick(android.view.View view) {
                        TagLayoutView_.this.goToTagAct();
                    }
                });
            }
        }
    }

}
