/*
 * Builds a suggested-word row by inflating its layout into itself and wiring the text view. The
 * constructor stores the callback and registers this view with a private notifier. build() then
 * calls onFinishInflate, which inflates the layout once and fires that notifier, so onViewChanged
 * assigns matchingWord. After build() returns, bind() can set the text and click handler. A view
 * made only with the constructor has no children and a null matchingWord until onFinishInflate
 * runs.
 */
package com.lormenix.superfan.view.customviews.video;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DictionaryMatchingWordView_ extends DictionaryMatchingWordView
        implements HasViews, OnViewChangedListener {

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate runs again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public DictionaryMatchingWordView_(Context context, DictionaryInterface dictionaryInterface) {
        super(context, dictionaryInterface);
        init_();
    }

    /**
     * Preferred way to create a row, since it runs onFinishInflate right away.
     */
    public static DictionaryMatchingWordView build(Context context, DictionaryInterface dictionaryInterface) {
        DictionaryMatchingWordView_ instance = new DictionaryMatchingWordView_(context, dictionaryInterface);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_dictionary_matching_word, this);
            // Fires onViewChanged on this view so the field lookup happens right after the
            // children exist.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this instance's notifier so registration goes only to it, then puts back the
        // previous one so other views are unaffected.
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
        matchingWord = (TextView) hasViews.internalFindViewById(R.id.matchingWord);
    }

}
