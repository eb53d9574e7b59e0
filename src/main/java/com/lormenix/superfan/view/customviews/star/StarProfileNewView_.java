/*
 * Subclass of StarProfileNewView that inflates view_star_profile_renew into itself, assigns every
 * view field and attaches click handlers. build constructs the view with its BecomeFanListener,
 * and the constructor registers the view on its own OnViewChangedNotifier. The onFinishInflate
 * call in build then inflates the layout and makes the notifier call onViewChanged. Only after
 * that do the fields exist, so bind must follow build.
 */
package com.lormenix.superfan.view.customviews.star;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StarProfileNewView_
        extends StarProfileNewView
        implements HasViews, OnViewChangedListener
{

    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public StarProfileNewView_(Context context, BecomeFanListener fanListener) {
        super(context, fanListener);
        init_();
    }

    public static StarProfileNewView build(Context context, BecomeFanListener fanListener) {
        StarProfileNewView_ instance = new StarProfileNewView_(context, fanListener);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        // Inflation happens only on the first call; without the flag, a second call would add
        // another copy of the layout to this view.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_star_profile_renew, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current just long enough to register the view, then the
        // previous notifier is restored, so no other notifier receives it.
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
        // Each field is taken from the inflated layout by id. findViewById gives null for an
        // absent id, so the layout must contain every id that bind reads.
        back = hasViews.internalFindViewById(R.id.back);
        profileFull = hasViews.internalFindViewById(R.id.profileFull);
        thumbnail = hasViews.internalFindViewById(R.id.thumbnail);
        name = hasViews.internalFindViewById(R.id.name);
        nickName = hasViews.internalFindViewById(R.id.nickName);
        labels = hasViews.internalFindViewById(R.id.labels);
        tags = hasViews.internalFindViewById(R.id.tags);
        description = hasViews.internalFindViewById(R.id.description);
        onFan = hasViews.internalFindViewById(R.id.onFan);
        offFan = hasViews.internalFindViewById(R.id.offFan);
        offStar = hasViews.internalFindViewById(R.id.offStar);
        fan = hasViews.internalFindViewById(R.id.fan);
        repDescription = hasViews.internalFindViewById(R.id.repDescription);
        repThumbnail = hasViews.internalFindViewById(R.id.repThumbnail);
        playtime = hasViews.internalFindViewById(R.id.playtime);
        title = hasViews.internalFindViewById(R.id.title);
        percentageImage = hasViews.internalFindViewById(R.id.percentageImage);
        titleFrame = hasViews.internalFindViewById(R.id.titleFrame);
        freeIconFrame = hasViews.internalFindViewById(R.id.freeIconFrame);
        keyCount = hasViews.internalFindViewById(R.id.keyCount);
        labelLayout = hasViews.internalFindViewById(R.id.labelLayout);

        { View view = hasViews.internalFindViewById(R.id.back);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        StarProfileNewView_.this.backClicked();
                    }
                });
            }
        }
        { View view = hasViews.internalFindViewById(R.id.repThumbnail);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        StarProfileNewView_.this.goToMedia();
                    }
                });
            }
        }
        { View view = hasViews.internalFindViewById(R.id.repDescription);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        StarProfileNewView_.this.goToMedia();
                    }
                });
            }
        }
        { View view = hasViews.internalFindViewById(R.id.onFan);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        StarProfileNewView_.this.onFanClicked();
                    }
                });
            }
        }
        { View view = hasViews.internalFindViewById(R.id.offFan);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View _view) {
                        StarProfileNewView_.this.offFanClicked();
                    }
                });
            }
        }
    }

}
