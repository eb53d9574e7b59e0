/*
 * A subclass of FullSelectTitleView that inflates layout_full_select_title into itself, looks up
 * its child views and attaches click handlers. The constructor registers this object on its own
 * OnViewChangedNotifier. onFinishInflate then inflates the layout and fires that notifier, which
 * runs onViewChanged to fill the parent's view fields before the parent's onFinishInflate sets up
 * the list. Clicks go to selectAll, playSelected, backToSelect and showCountList.
 */
package com.lormenix.superfan.rx.ui.video.FullSelect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FullSelectTitleView_
    extends FullSelectTitleView
    implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called both by build and by
     * the framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public FullSelectTitleView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself, because a view created in code is not inflated from XML, so
     * the framework does not call it.
     */
    public static FullSelectTitleView build(Context context, AttributeSet attrs) {
        FullSelectTitleView_ instance_ = new FullSelectTitleView_(context, attrs);
        instance_.onFinishInflate();
        return instance_;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.layout_full_select_title, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs after the lookup, so the parent finds recyclerView already assigned when it
        // attaches the adapter.
        super.onFinishInflate();
    }

    private void init_() {
        // The static current notifier is swapped for this instance's own one just long enough to
        // register the listener. The previous notifier is then restored, so this registration does
        // not reach other objects.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fullSelectTitleLayout = hasViews.internalFindViewById(R.id.fullSelectTitleLayout);
        fullSelectAllBtn = (ImageView) hasViews.internalFindViewById(R.id.fullSelectAllBtn);
        fullTitleBack = (ImageView) hasViews.internalFindViewById(R.id.fullTitleBack);
        fullSelectTitleTv = (TextView) hasViews.internalFindViewById(R.id.fullSelectTitleTv);
        replayCountTv = (TextView) hasViews.internalFindViewById(R.id.replayCountTv);
        selectScriptBtnLayout = (LinearLayout) hasViews.internalFindViewById(R.id.selectScriptBtnLayout);
        replayCountIngTv = (TextView) hasViews.internalFindViewById(R.id.replayCountIngTv);
        playSelectedBtn = (ImageView) hasViews.internalFindViewById(R.id.playSelectedBtn);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
        // A handler is attached only if its id exists in the layout; a missing view stays null and
        // gets no listener.
        if (fullSelectAllBtn != null) {
            fullSelectAllBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FullSelectTitleView_.this.selectAll();
                }
            });
        }
        if (playSelectedBtn != null) {
            playSelectedBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FullSelectTitleView_.this.playSelected();
                }
            });
        }
        if (fullTitleBack != null) {
            fullTitleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FullSelectTitleView_.this.backToSelect();
                }
            });
        }
        if (replayCountTv != null) {
            replayCountTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FullSelectTitleView_.this.showCountList();
                }
            });
        }
    }

}
