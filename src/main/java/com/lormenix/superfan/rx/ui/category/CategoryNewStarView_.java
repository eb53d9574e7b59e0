/*
 * Subclass that inflates item_category_new_star and assigns starThumbnailIv, starNameTv and root.
 * build() creates the instance and calls onFinishInflate directly. That call inflates once and has
 * the notifier call onViewChanged, and bindTo depends on the fields it sets.
 */
package com.lormenix.superfan.rx.ui.category;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryNewStarView_
        extends CategoryNewStarView
        implements HasViews, OnViewChangedListener {

    /**
     * True after the first inflation, so later onFinishInflate calls only reach the parent method.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryNewStarView_(Context context) {
        super(context);
        init_();
    }

    public static CategoryNewStarView build(Context context) {
        CategoryNewStarView_ instance = new CategoryNewStarView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_category_new_star, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved and restored, so only this view's notifier receives the
        // registration.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
            "unchecked",
            "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast where T follows the type of the field being assigned.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        starThumbnailIv = hasViews.internalFindViewById(R.id.starThumbnailIv);
        starNameTv = hasViews.internalFindViewById(R.id.starNameTv);
        root = hasViews.internalFindViewById(R.id.root);
    }

}
