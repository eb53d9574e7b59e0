/*
 * A LinearLayout that shows a media's like count and comment count and lets the user like the
 * media or open its comments. It is its own MVP view: it attaches itself to its presenter when
 * added to a window and detaches when removed. A like tap goes to the presenter, whose reload
 * calls showCommentInfo again with fresh data. Its presenter and child view fields are set from
 * outside this class, as MediaCommentView_ does, before any of them is used.
 */
package com.lormenix.superfan.rx.ui.before_video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.media.MediaComment;
import com.lormenix.superfan.rx.ui.comment.CommentActivity_;

public class MediaCommentView extends LinearLayout implements MediaCommentMvpView {

    /**
     * Must be set before the view is attached to a window, since onAttachedToWindow and
     * onDetachedFromWindow both call it.
     */
    MediaCommentPresenter presenter;

    TextView nickNameTv;
    TextView likeCountTv;
    TextView commentCountTv;
    ImageView likeBtnIv;
    ImageView commentIv;
    TextView likeCountTextTv;
    View likeBtnLayout;
    View commentLayout;

    public MediaCommentView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the layout editor preview the presenter is not attached, so no login header is built
        // and no request can run there.
        if (!isInEditMode()) {
            presenter.attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }

    /**
     * Fills the bar from data already at hand, without a request; later like taps refresh it
     * through the presenter.
     */
    public void bindTo(MediaComment mediaComment) {
        showCommentInfo(mediaComment);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void networkError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCommentInfo(MediaComment mediaComment) {
        // Hidden first so that it stays hidden in every branch that does not show it, including
        // the zero-like case.
        nickNameTv.setVisibility(GONE);
        // With no likes, the count is hidden and a fixed label shows instead. With likes, the
        // count shows, and the nickname line appears only when isIlike is true. For example,
        // likeCount 3 with isIlike true shows "3" and the nickname line.
        if (mediaComment.getLikeCount() > 0) {
            likeCountTv.setVisibility(VISIBLE);
            likeCountTv.setText(mediaComment.getLikeCount() + "");
            if (mediaComment.isIlike()) {
                nickNameTv.setVisibility(VISIBLE);
                nickNameTv.setText(mediaComment.getNickname() + "님 외 ");
            } else {
                nickNameTv.setVisibility(GONE);
            }
        } else {
            likeCountTextTv.setText("좋아요");
            likeCountTv.setVisibility(GONE);
        }

        // A positive count shows the number in the blue color. Zero or less shows a fixed label in
        // the like_text color.
        if (mediaComment.getCommentCount() > 0) {
            commentCountTv.setText(String.valueOf(mediaComment.getCommentCount()));
            commentCountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        } else {
            commentCountTv.setText("댓글");
            commentCountTv.setTextColor(ContextCompat.getColor(getContext(), R.color.like_text));
        }

        // The like icon's selected state mirrors whether the user already likes this media.
        likeBtnIv.setSelected(mediaComment.isIlike());

        // The tap flips the icon at once and asks the presenter for the opposite of the liked
        // state held in this mediaComment. The reload that follows calls showCommentInfo, which
        // sets a new listener bound to the fresh data.
        likeBtnLayout.setOnClickListener(v -> {
            likeBtnIv.setSelected(!mediaComment.isIlike());
            presenter.likeMedia(mediaComment.getMediaId(), !mediaComment.isIlike());
        });

        // Opens the comment screen for this media's id.
        commentLayout.setOnClickListener(v -> CommentActivity_.intent(getContext())
                .mediaId(mediaComment.getMediaId()).start());
    }
}
