/*
 * Builds a MyFeedMediaView that inflates view_discovery_new into itself, looks up its child views
 * by id and attaches the click handlers. The constructor creates the PreferenceUtil_ and registers
 * this view on its own OnViewChangedNotifier. build then calls onFinishInflate, which inflates
 * once and fires the notifier, and onViewChanged stores each child in the parent's fields. bind on
 * the parent depends on that sequence having run.
 */
package com.lormenix.superfan.view.customviews.myfeed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyFeedMediaView_
        extends MyFeedMediaView
        implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyFeedMediaView_(Context context) {
        super(context);
        init_();
    }

    public static MyFeedMediaView build(Context context) {
        MyFeedMediaView_ instance = new MyFeedMediaView_(context);
        // Without this call nothing is inflated, because the view is created in code rather than
        // from XML.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // The guard keeps a second onFinishInflate call from inflating the layout again and
        // attaching duplicate children.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_discovery_new, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The pref field is created and the listener is registered while the view's own notifier
        // is current; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a caller asking for the wrong view type fails where the result
        // is assigned or cast, not here.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        star = hasViews.internalFindViewById(R.id.star);
        starThumbnail = ((ImageView) hasViews.internalFindViewById(R.id.starThumbnail));
        starName = ((TextView) hasViews.internalFindViewById(R.id.starName));
        starNickname = ((TextView) hasViews.internalFindViewById(R.id.starNickname));
        // The view with id description is stored in the videoDescription field.
        videoDescription = ((TextView) hasViews.internalFindViewById(R.id.description));
        thumbnail = ((ImageView) hasViews.internalFindViewById(R.id.thumbnail));
        playtime = ((TextView) hasViews.internalFindViewById(R.id.playtime));
        title = ((TextView) hasViews.internalFindViewById(R.id.title));
        percentageImage = ((ImageView) hasViews.internalFindViewById(R.id.percentageImage));
        titleFrame = hasViews.internalFindViewById(R.id.titleFrame);
        freeIconFrame = hasViews.internalFindViewById(R.id.freeIconFrame);
        keyCount = ((TextView) hasViews.internalFindViewById(R.id.keyCount));
        hourDifference = ((TextView) hasViews.internalFindViewById(R.id.hourDifference));
        newMedia = ((ImageView) hasViews.internalFindViewById(R.id.newMedia));
        tagLayout = ((FlexboxLayout) hasViews.internalFindViewById(R.id.tagLayout));
        // Each listener is attached only if its view was found. The thumbnail, description and
        // title all open the media screen, and the star view opens the star screen.
        if (thumbnail != null) {
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFeedMediaView_.this.goToMedia();
                }
            });
        }
        if (videoDescription != null) {
            videoDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFeedMediaView_.this.goToMedia();
                }
            });
        }
        if (title != null) {
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFeedMediaView_.this.goToMedia();
                }
            });
        }
        if (star != null) {
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyFeedMediaView_.this.goToStarAct();
                }
            });
        }
    }

}
