/*
 * Builds a media-selection row from the item_folder_media_select layout. The constructor registers
 * the row for view binding. build then calls onFinishInflate, which inflates the layout once and
 * notifies the row so onViewChanged fills each child field by id. Only after that does it run the
 * base onFinishInflate, which sets up the script list on the bound recyclerView.
 */
package com.lormenix.superfan.rx.ui.folder_media.select_media;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.folder_media.FolderMediaInterface;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectMediaView_ extends SelectMediaView implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SelectMediaView_(Context context, FolderMediaInterface folderMediaInterface) {
        super(context, folderMediaInterface);
        init_();
    }

    /**
     * Android never calls onFinishInflate for a view created in code, so build calls it and
     * returns a row that is ready to bind.
     */
    public static SelectMediaView build(Context context, FolderMediaInterface folderMediaInterface) {
        SelectMediaView_ instance = new SelectMediaView_(context, folderMediaInterface);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag prevents a second inflation of the layout into the same row.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_folder_media_select, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The notifier is a shared static slot. This view's own notifier is put in just long
        // enough to register the view as its listener, and the previous one is then restored so
        // other views being set up are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Unchecked cast to whatever type the caller assigns. If a view of another class sits at that
     * id, the cast in onViewChanged fails with ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        checkBtnIv = (ImageView) hasViews.internalFindViewById(R.id.checkBtnIv);
        dateTv = (TextView) hasViews.internalFindViewById(R.id.dateTv);
        dateLayout = hasViews.internalFindViewById(R.id.dateLayout);
        thumbnail = (ImageView) hasViews.internalFindViewById(R.id.thumbnail);
        time = (TextView) hasViews.internalFindViewById(R.id.time);
        blackFrame = hasViews.internalFindViewById(R.id.blackFrame);
        youtubeErrorMsg = (TextView) hasViews.internalFindViewById(R.id.youtubeErrorMsg);
        stepBtnIv = (ImageView) hasViews.internalFindViewById(R.id.stepBtnIv);
        complete = (ImageView) hasViews.internalFindViewById(R.id.complete);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        tagLayout = (FlexboxLayout) hasViews.internalFindViewById(R.id.tagLayout);
        foldBtn = (ImageView) hasViews.internalFindViewById(R.id.foldBtn);
        playlistFrame = hasViews.internalFindViewById(R.id.playlistFrame);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
    }

}
