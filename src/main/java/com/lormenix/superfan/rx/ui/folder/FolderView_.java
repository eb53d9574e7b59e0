/*
 * Builds one folder list item view. The constructor registers this object as the listener on its
 * own notifier. build() then calls onFinishInflate, which inflates R.layout.item_folder into the
 * view once and notifies the listener, so onViewChanged fills the name text, the two button images
 * and the root view declared in FolderView.
 */
package com.lormenix.superfan.rx.ui.folder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderView_ extends FolderView
        implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so later calls skip inflating the layout again and only
     * reach the superclass.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FolderView_(Context context, FolderInterface folderInterface) {
        super(context, folderInterface);
        init_();
    }

    public static FolderView build(Context context, FolderInterface folderInterface) {
        FolderView_ instance = new FolderView_(context, folderInterface);
        // A view made by the constructor alone is still empty; this call inflates it and binds the
        // fields before the instance is returned.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_folder, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static register call works on whichever notifier is current, so this view's notifier
        // is swapped in just for that call and the previous one is restored afterwards.
        OnViewChangedNotifier onViewChangedNotifier_previous = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_previous);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        folderNameTv = ((TextView) hasViews.internalFindViewById(R.id.folderNameTv));
        modifyBtnIv = ((ImageView) hasViews.internalFindViewById(R.id.modifyBtnIv));
        deleteBtnIv = ((ImageView) hasViews.internalFindViewById(R.id.deleteBtnIv));
        root = hasViews.internalFindViewById(R.id.root);
    }

}
