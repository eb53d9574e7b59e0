/*
 * Subclass that inflates item_category_media and assigns the six child views of CategoryMediaView.
 * build() runs the constructor, which registers this instance with its own OnViewChangedNotifier.
 * It then calls onFinishInflate, which inflates the layout once and triggers onViewChanged to look
 * up the children by id.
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

public final class CategoryMediaView_
        extends CategoryMediaView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being added twice if onFinishInflate is called again after build().
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CategoryMediaView_(Context context) {
        super(context);
        init_();
    }

    public static CategoryMediaView build(Context context) {
        CategoryMediaView_ instance = new CategoryMediaView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_category_media, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The previous notifier is saved and put back, so only this view's notifier receives the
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
        // Unchecked cast where the assigned field's type decides T. An id whose view has a
        // different class fails with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        thumbnailIv = hasViews.internalFindViewById(R.id.thumbnailIv);
        freeIconIv = hasViews.internalFindViewById(R.id.freeIconIv);
        timeTv = hasViews.internalFindViewById(R.id.timeTv);
        title = hasViews.internalFindViewById(R.id.title);
        starName = hasViews.internalFindViewById(R.id.starName);
        root = hasViews.internalFindViewById(R.id.root);
    }

}
