/*
 * Subclass of MyCommentView that inflates R.layout.item_my_comment into itself and assigns the
 * parent's ten view fields. The constructor passes the CommentInterface straight to the parent and
 * registers this object on its own notifier. build then calls onFinishInflate, which inflates the
 * layout once and fires the notifier, and onViewChanged looks up every child by id.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.comment.CommentInterface;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyCommentView_
    extends MyCommentView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so the layout is inflated only once even if the framework
     * calls the method again.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyCommentView_(Context context, CommentInterface commentInterface) {
        super(context, commentInterface);
        init_();
    }

    public static MyCommentView build(Context context, CommentInterface commentInterface) {
        MyCommentView_ instance = new MyCommentView_(context, commentInterface);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.item_my_comment, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped to this instance's own so registerOnViewChangedListener
        // attaches here; the previous notifier is then put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null, and bindTo would then fail when it
        // uses that field.
        commentDateTv = ((TextView) hasViews.internalFindViewById(R.id.commentDateTv));
        dateLayout = hasViews.internalFindViewById(R.id.dateLayout);
        likeCountTv = ((TextView) hasViews.internalFindViewById(R.id.likeCountTv));
        spinnerBtnIv = ((ImageView) hasViews.internalFindViewById(R.id.spinnerBtnIv));
        mediaThumbnailIv = ((ImageView) hasViews.internalFindViewById(R.id.mediaThumbnailIv));
        mediaTitleTv = ((TextView) hasViews.internalFindViewById(R.id.mediaTitleTv));
        channelNameTv = ((TextView) hasViews.internalFindViewById(R.id.channelNameTv));
        myCommentTv = ((TextView) hasViews.internalFindViewById(R.id.myCommentTv));
        likeBtnIv = ((ImageView) hasViews.internalFindViewById(R.id.likeBtnIv));
        mediaRootLayout = hasViews.internalFindViewById(R.id.mediaRootLayout);
    }

}
