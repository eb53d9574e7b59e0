/*
 * Subclass of StarMediaListView that inflates view_star_media_list_items_new into itself, assigns
 * the row's view fields and makes the playlist frame open the media. The constructor registers the
 * view on its own OnViewChangedNotifier. build then calls onFinishInflate, which inflates once and
 * has the notifier call onViewChanged, after which bind can be used.
 */
package com.lormenix.superfan.view.customviews.star;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StarMediaListView_
        extends StarMediaListView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StarMediaListView_(Context context) {
        super(context);
        init_();
    }

    public static StarMediaListView build(Context context) {
        StarMediaListView_ instance = new StarMediaListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps a repeated onFinishInflate from inflating the layout again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_star_media_list_items_new, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Registration goes to this instance's notifier: it is made current, this view is
        // registered, and the prior notifier is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        playlistFrame = hasViews.internalFindViewById(R.id.playlistFrame);
        thumbnail = hasViews.internalFindViewById(R.id.thumbnail);
        // playtime is looked up by R.id.time, not by an id of its own name.
        playtime = hasViews.internalFindViewById(R.id.time);
        title = hasViews.internalFindViewById(R.id.title);
        freeIcon = hasViews.internalFindViewById(R.id.freeIcon);
        complete = hasViews.internalFindViewById(R.id.complete);
        keyIcon = hasViews.internalFindViewById(R.id.keyIcon);
        stepBtnIv = hasViews.internalFindViewById(R.id.stepBtnIv);
        tagLayout = hasViews.internalFindViewById(R.id.tagLayout);

        { View view = hasViews.internalFindViewById(R.id.playlistFrame);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        StarMediaListView_.this.goToMedia();
                    }
                });
            }
        }
    }

}
