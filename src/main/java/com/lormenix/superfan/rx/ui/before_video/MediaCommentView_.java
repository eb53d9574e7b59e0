/*
 * Subclass of MediaCommentView that inflates view_media_comment into itself, looks up its child
 * views and supplies its presenter, using the androidannotations view-change notifier. Callers get
 * an instance from build, which inflates at once. The order of steps matters: init_ registers this
 * object as a listener while the constructor runs. onFinishInflate then calls notifyViewChanged,
 * which runs onViewChanged and fills the child view fields before showCommentInfo can use them.
 */
package com.lormenix.superfan.rx.ui.before_video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MediaCommentView_ extends MediaCommentView implements HasViews, OnViewChangedListener {

    /**
     * Makes onFinishInflate inflate only once, so a second call adds no second copy of the layout.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MediaCommentView_(Context context) {
        super(context);
        init_();
    }

    /**
     * Returns a view whose layout is already inflated and whose child fields are already set, so
     * it can be bound right away.
     */
    public static MediaCommentView build(Context context) {
        MediaCommentView_ instance = new MediaCommentView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_media_comment, this);
            // Calls onViewChanged on the listener registered in init_, which is this object, so
            // that it looks up the child views.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // This view's own notifier is made current only while the view registers itself and its
        // presenter is created. The previous notifier is then put back, so the registration lands
        // on this view's notifier alone.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each view gets its own new presenter.
        presenter = MediaCommentPresenter_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type. An id missing from the layout leaves that field
        // null.
        nickNameTv = (TextView) hasViews.internalFindViewById(R.id.nickNameTv);
        likeCountTv = (TextView) hasViews.internalFindViewById(R.id.likeCountTv);
        commentCountTv = (TextView) hasViews.internalFindViewById(R.id.commentCountTv);
        likeBtnIv = (ImageView) hasViews.internalFindViewById(R.id.likeBtnIv);
        commentIv = (ImageView) hasViews.internalFindViewById(R.id.commentIv);
        likeCountTextTv = (TextView) hasViews.internalFindViewById(R.id.likeCountTextTv);
        likeBtnLayout = hasViews.internalFindViewById(R.id.likeBtnLayout);
        commentLayout = hasViews.internalFindViewById(R.id.commentLayout);
    }

}
