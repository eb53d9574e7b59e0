/*
 * Inflates R.layout.view_category_item into a NewCategoryView and assigns its five child view
 * fields through an AndroidAnnotations OnViewChangedNotifier, so that bind can use them. The
 * constructor registers the view on its own notifier; build then calls onFinishInflate, which
 * inflates once and notifies, triggering onViewChanged.
 */
package com.lormenix.superfan.view.customviews.search.category;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NewCategoryView_
    extends NewCategoryView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public NewCategoryView_(Context context) {
        super(context);
        init_();
    }

    public static NewCategoryView build(Context context) {
        NewCategoryView_ instance = new NewCategoryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Guards against a second inflation if onFinishInflate is called again after build.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_category_item, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier returns the previously current notifier; restoring it afterwards keeps
        // the registration scoped to this view's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the expected type, so an id in the layout that holds another kind
        // of view fails here with a ClassCastException.
        categoryRoot = ((LinearLayout) hasViews.internalFindViewById(R.id.categoryRoot));
        categoryNameTv = ((TextView) hasViews.internalFindViewById(R.id.categoryNameTv));
        thumbnail = ((ImageView) hasViews.internalFindViewById(R.id.thumbnail));
        bigCircle = ((ImageView) hasViews.internalFindViewById(R.id.bigCircle));
        smallCircle = ((ImageView) hasViews.internalFindViewById(R.id.smallCircle));
    }
}
