/*
 * Builds a tag label by inflating its layout into itself and wiring the text view. The constructor
 * registers this view with its own private notifier. build() then runs onFinishInflate, which
 * inflates the layout and notifies that listener so tagTv is found. Only after that does the
 * parent's onFinishInflate run, which sets the text and click handler and needs tagTv to be set.
 */
package com.lormenix.superfan.view.customviews.tag;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TagTextView_ extends TagTextView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating twice when onFinishInflate is called both by build() and by the
     * framework.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TagTextView_(Context context, String tag) {
        super(context, tag);
        init_();
    }

    /**
     * Use this rather than the constructor, because only this path runs onFinishInflate and fills
     * the label.
     */
    public static TagTextView build(Context context, String tag) {
        TagTextView_ instance = new TagTextView_(context, tag);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_tag_text, this);
            // This must come before super.onFinishInflate(), because onViewChanged is what assigns
            // tagTv, and the parent reads tagTv.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Temporarily makes this instance's notifier the current one, so the listener is
        // registered to it alone, then restores whatever notifier was current before.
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
        tagTv = (TextView) hasViews.internalFindViewById(R.id.tagTv);
    }

}
