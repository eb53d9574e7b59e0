/*
 * Inflates R.layout.view_rankplaylist_items into a RankPlayListView and wires it. The constructor
 * runs init_, which creates the PreferenceUtil_, takes the GlobalClass_ singleton and registers
 * this object on its own notifier. build calls onFinishInflate directly, because views made in
 * code get no inflation callback. That call inflates once and notifies, so onViewChanged assigns
 * every view field and attaches the playlist click. pref and app are therefore set before the
 * views exist, and all of them are ready when bind runs.
 */
package com.lormenix.superfan.view.customviews.leveltab;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RankPlayListView_ extends RankPlayListView
        implements HasViews, OnViewChangedListener {

    /**
     * Prevents a second inflation if onFinishInflate is called again after build.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RankPlayListView_(Context context) {
        super(context);
        init_();
    }

    public static RankPlayListView build(Context context) {
        RankPlayListView_ instance = new RankPlayListView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_rankplaylist_items, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Created here rather than in bind, so every bind on this instance reads the same
        // preference accessor.
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned while the swapped notifier is active, but this line does not depend on it; only
        // the registration call does.
        app = GlobalClass_.getInstance();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of the wrong class fails at the assignment with
        // ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null, and bind would then fail when it
        // touches that field.
        playlistFrame = hasViews.internalFindViewById(R.id.playlistFrame);
        thumbnail = (ImageView) hasViews.internalFindViewById(R.id.thumbnail);
        time = (TextView) hasViews.internalFindViewById(R.id.time);
        title = (TextView) hasViews.internalFindViewById(R.id.title);
        starName = (TextView) hasViews.internalFindViewById(R.id.starName);
        blackFrame = (FrameLayout) hasViews.internalFindViewById(R.id.blackFrame);
        youtubeErrorMsg = (TextView) hasViews.internalFindViewById(R.id.youtubeErrorMsg);
        rankAppealFrame = hasViews.internalFindViewById(R.id.rankAppealFrame);
        pandaImg = (ImageView) hasViews.internalFindViewById(R.id.pandaImg);
        appealText = (TextView) hasViews.internalFindViewById(R.id.appealText);
        goToStoreBtn = (ImageView) hasViews.internalFindViewById(R.id.goToStoreBtn);
        frame = hasViews.internalFindViewById(R.id.frame);
        {
            // Only playlistFrame gets a listener here; the store button's listener is set in bind
            // because it depends on the item type.
            View view = playlistFrame;
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RankPlayListView_.this.goToMedia();
                    }
                });
            }
        }
    }
}
