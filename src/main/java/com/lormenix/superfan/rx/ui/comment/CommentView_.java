/*
 * Supplies the concrete comment row: building one inflates R.layout.item_comment into the view and
 * then looks up each child view into the inherited fields. init_ creates the preferences object
 * and registers the view for the lookup callback. onFinishInflate inflates the layout once and
 * fires that callback, which runs onViewChanged.
 */
package com.lormenix.superfan.rx.ui.comment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CommentView_ extends CommentView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice if onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public CommentView_(final Context context, CommentInterface commentInterface) {
        super(context, commentInterface);
        init_();
    }

    /**
     * A view created in code is not inflated by the framework, so onFinishInflate is called here
     * to add the layout and fill the fields before the caller binds the row.
     */
    public static CommentView build(final Context context, CommentInterface commentInterface) {
        final CommentView_ instance = new CommentView_(context, commentInterface);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_comment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier so the registration below attaches to it, then restores
        // the previous notifier so that other views are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        pref = new PreferenceUtil_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Runs after inflation. Each cast assumes that the id in item_comment has that widget
        // type, and a missing id leaves the field null.
        userThumbnailIv = (ImageView) hasViews.internalFindViewById(R.id.userThumbnailIv);
        bestIv = (ImageView) hasViews.internalFindViewById(R.id.bestIv);
        nickNameTv = (TextView) hasViews.internalFindViewById(R.id.nickNameTv);
        createdTv = (TextView) hasViews.internalFindViewById(R.id.createdTv);
        commentTv = (TextView) hasViews.internalFindViewById(R.id.commentTv);
        likeBtnIv = (ImageView) hasViews.internalFindViewById(R.id.likeBtnIv);
        likeCountTv = (TextView) hasViews.internalFindViewById(R.id.likeCountTv);
        spinnerBtnIv = (ImageView) hasViews.internalFindViewById(R.id.spinnerBtnIv);
    }
}
