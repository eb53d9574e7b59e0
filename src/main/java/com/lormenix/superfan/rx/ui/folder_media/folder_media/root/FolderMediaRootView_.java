/*
 * Builds the folder-media root view from the view_folder_media_root layout. The constructor
 * creates the presenter and registers the view for binding. onFinishInflate inflates the layout
 * once, binds recyclerView in onViewChanged, and then runs the base setup that needs recyclerView.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderMediaRootView_ extends FolderMediaRootView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FolderMediaRootView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Android never calls onFinishInflate for a view made in code, so build calls it itself and
     * returns a view whose layout and list are ready.
     */
    public static FolderMediaRootView build(Context context, AttributeSet attrs) {
        FolderMediaRootView_ instance = new FolderMediaRootView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being added twice if onFinishInflate runs more than once.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_folder_media_root, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Puts this view's own notifier in place so the listener registration lands on it, and
        // creates the presenter before onAttachedToWindow can use it. The previous notifier is
        // then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        presenter = FolderMediaRootPresenter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
    }

}
