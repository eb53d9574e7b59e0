/*
 * Concrete row view that inflates item_folder_media_parent into itself and binds the parent's view
 * fields. build constructs the instance and calls onFinishInflate by hand, because the view is
 * created in code rather than from XML. The constructor registers this object as a listener on its
 * own notifier. After inflating, notifyViewChanged calls onViewChanged, which looks up each child
 * by id before the parent's onFinishInflate builds the script list.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FolderMediaParentView_
        extends FolderMediaParentView
        implements HasViews, OnViewChangedListener
{

    /**
     * Keeps a second onFinishInflate call from inflating the layout again and adding duplicate
     * children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FolderMediaParentView_(Context context) {
        super(context);
        init_();
    }

    public static FolderMediaParentView build(Context context) {
        FolderMediaParentView_ instance = new FolderMediaParentView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_folder_media_parent, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration, then restores the previous one
        // so registrations made elsewhere are untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Fills each view field of the parent from the inflated layout; this runs once per inflation,
     * before the parent's onFinishInflate.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        thumbnail = ((ImageView) hasViews.internalFindViewById(R.id.thumbnail));
        time = ((TextView) hasViews.internalFindViewById(R.id.time));
        blackFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.blackFrame));
        youtubeErrorMsg = ((TextView) hasViews.internalFindViewById(R.id.youtubeErrorMsg));
        stepBtnIv = ((ImageView) hasViews.internalFindViewById(R.id.stepBtnIv));
        complete = ((ImageView) hasViews.internalFindViewById(R.id.complete));
        thumbnailFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.thumbnailFrame));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        tagLayout = ((FlexboxLayout) hasViews.internalFindViewById(R.id.tagLayout));
        foldBtn = ((ImageView) hasViews.internalFindViewById(R.id.foldBtn));
        playlistFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.playlistFrame));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.recyclerView));
        handleIv = ((View) hasViews.internalFindViewById(R.id.handleIv));
    }

}
