/*
 * Subclass that inflates the category row layout into itself and binds tagTypeNameTv and
 * tagFlowLayout through the androidannotations notifier so that bind can use them. build joins the
 * constructor's notifier registration with the one-time inflation.
 */
package com.lormenix.superfan.rx.ui.rx_search.search_tag;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagRootView_
        extends TagRootView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagRootView_(Context context, TagItemInterface tagItemInterface) {
        super(context, tagItemInterface);
        init_();
    }

    /**
     * Calls onFinishInflate itself because a view made in code does not receive it; bind must be
     * called only after this returns.
     */
    public static TagRootView build(Context context, TagItemInterface tagItemInterface) {
        TagRootView_ instance = new TagRootView_(context, tagItemInterface);
        instance.onFinishInflate();
        return instance;
    }

    // Inflates the layout only once, even if called repeatedly.
    @Override
    public void onFinishInflate() {
        // The flag keeps a second onFinishInflate call from inflating the layout again and adding
        // duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_tag_root, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These fields stay null if the layout lacks these ids, and bind would then fail.
        tagTypeNameTv = hasViews.internalFindViewById(R.id.tagTypeNameTv);
        tagFlowLayout = hasViews.internalFindViewById(R.id.tagFlowLayout);
    }

}
