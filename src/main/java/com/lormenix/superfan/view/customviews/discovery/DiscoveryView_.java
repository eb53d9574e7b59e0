/*
 * Builds a DiscoveryView in code. The constructor registers the instance as a view-changed
 * listener, build then inflates view_discovery_new into it, and the notifier callback finds each
 * child by id and wires the click handlers. Use build, not the constructor alone: without
 * onFinishInflate no layout is inflated and every view field stays null.
 */
package com.lormenix.superfan.view.customviews.discovery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscoveryView_
        extends DiscoveryView
        implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so that a later call does not inflate the layout again and
     * duplicate its children.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DiscoveryView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Views created in code never get onFinishInflate from the framework, so it is called here to
     * inflate and bind the views before the instance is returned.
     */
    public static DiscoveryView build(Context context) {
        DiscoveryView_ instance = new DiscoveryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Inflates the layout only once.
     */
    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_discovery_new, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Makes this instance's notifier the current one so that registerOnViewChangedListener
     * attaches this view to it. The previous notifier is then restored so other views being built
     * are unaffected. This must run before onFinishInflate, or notifyViewChanged would have no
     * listener to call.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressLint("WrongViewCast")
    @SuppressWarnings({
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        star = (View) hasViews.internalFindViewById(R.id.star);
        starThumbnail = (ImageView) hasViews.internalFindViewById(R.id.starThumbnail);
        starName = (TextView) hasViews.internalFindViewById(R.id.starName);
        starNickname = (TextView) hasViews.internalFindViewById(R.id.starNickname);
        description = (TextView) hasViews.internalFindViewById(R.id.description);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        thumbnail = (ImageView) hasViews.internalFindViewById(R.id.thumbnail);
        playtime = (TextView) hasViews.internalFindViewById(R.id.playtime);
        percentageImage = (ImageView) hasViews.internalFindViewById(R.id.percentageImage);
        titleFrame = (View) hasViews.internalFindViewById(R.id.titleFrame);
        freeIconFrame = (View) hasViews.internalFindViewById(R.id.freeIconFrame);
        keyCount = (TextView) hasViews.internalFindViewById(R.id.keyCount);
        hourDifference = (TextView) hasViews.internalFindViewById(R.id.hourDifference);
        newMedia = (ImageView) hasViews.internalFindViewById(R.id.newMedia);
        tagLayout = (FlexboxLayout) hasViews.internalFindViewById(R.id.tagLayout);
        if (thumbnail != null) {
            thumbnail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryView_.this.goToMedia();
                }
            });
        }
        if (description != null) {
            description.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryView_.this.goToMedia();
                }
            });
        }
        if (title != null) {
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryView_.this.goToMedia();
                }
            });
        }
        if (star != null) {
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiscoveryView_.this.goToStarAct();
                }
            });
        }
    }

}
