/*
 * Sets up a MediaGroupRecyclerView: the constructor supplies its pref and app fields and registers
 * it on its own OnViewChangedNotifier, and onFinishInflate inflates R.layout.view_media_group
 * once, has onViewChanged assign recyclerView, then runs the parent setup. build creates an
 * instance and runs that sequence at once.
 */
package com.lormenix.superfan.view.customviews.search.mediagroup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaGroupRecyclerView_
    extends MediaGroupRecyclerView
    implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaGroupRecyclerView_(Context context) {
        super(context);
        init_();
    }

    public static MediaGroupRecyclerView build(Context context) {
        MediaGroupRecyclerView_ instance = new MediaGroupRecyclerView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Only the first call inflates and notifies; later calls go straight to the parent setup.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_group, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // pref and app are assigned in the constructor, before any layout exists, so they are
        // ready by the time rows are bound and clicked.
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = GlobalClass_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
    }
}
