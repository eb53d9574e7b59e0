/*
 * Builds WordBoxView rows from code. build constructs the view, which registers it on its own
 * AndroidAnnotations notifier, and then calls onFinishInflate to inflate the item_wordbox layout
 * into it and fire that notifier. The notifier calls onViewChanged, which finds each child view by
 * id and assigns it to the fields that WordBoxView.bind uses. For that reason bind must not run
 * before build has returned.
 */
package com.lormenix.superfan.view.customviews.box.wordbox;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.box.word.WordBoxOpenInterface;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WordBoxView_ extends WordBoxView implements HasViews, OnViewChangedListener {
    /**
     * Stops a second onFinishInflate call from inflating the layout again and duplicating the
     * children.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public WordBoxView_(final Context context,
                        WordBoxAdapter.WordListener wordListener,
                        WordBoxOpenInterface wordBoxOpenInterface) {
        super(context, wordListener, wordBoxOpenInterface);
        init_();
    }

    public static WordBoxView build(final Context context,
                                    WordBoxAdapter.WordListener wordListener,
                                    WordBoxOpenInterface wordBoxOpenInterface) {
        WordBoxView_ instance = new WordBoxView_(context, wordListener, wordBoxOpenInterface);
        // A view created with new never gets onFinishInflate from the framework, so build calls it
        // to inflate the layout and wire the fields.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_wordbox, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps this instance's notifier in only while registering, then puts the previous one
        // back so other views' registrations stay separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: the type the caller expects decides T, so a mismatch shows up as
        // a ClassCastException in the caller.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        wordFrame = hasViews.internalFindViewById(R.id.wordFrame);
        wordTv = (TextView) hasViews.internalFindViewById(R.id.wordTv);
        koreanTv = (TextView) hasViews.internalFindViewById(R.id.koreanTv);
        englishTv = (TextView) hasViews.internalFindViewById(R.id.englishTv);
        descriptionFrame = (LinearLayout) hasViews.internalFindViewById(R.id.descriptionFrame);
        arrowIv = (ImageView) hasViews.internalFindViewById(R.id.arrowIv);
        ivUsSound = (ImageView) hasViews.internalFindViewById(R.id.iv_us_sound);
        ivUkSound = (ImageView) hasViews.internalFindViewById(R.id.iv_uk_sound);
        goToNaverIv = (ImageView) hasViews.internalFindViewById(R.id.goToNaverIv);
        scriptLayout = hasViews.internalFindViewById(R.id.scriptLayout);
        engScriptTv = (TextView) hasViews.internalFindViewById(R.id.engScriptTv);
        mediaThumbnailIv = (ImageView) hasViews.internalFindViewById(R.id.mediaThumbnailIv);
        mediaTitleTv = (TextView) hasViews.internalFindViewById(R.id.mediaTitleTv);
    }

}
