/*
 * Renders one comment row. bindTo copies a MediaComment into the row's text and image views, loads
 * the author's thumbnail as a 32dp circle, and wires the menu and like buttons to the
 * CommentInterface given at construction. The view fields and pref stay null in this class and are
 * filled by the CommentView_ subclass, so rows must come from CommentView_.build before bindTo is
 * called.
 */
package com.lormenix.superfan.rx.ui.comment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.media.MediaComment;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommentView extends LinearLayout {

    /**
     * Receives the spinner-position, menu and like callbacks, and is fixed for the view's
     * lifetime.
     */
    private final CommentInterface commentInterface;

    PreferenceUtil_ pref;

    ImageView userThumbnailIv;

    ImageView bestIv;

    TextView nickNameTv;

    TextView createdTv;

    TextView commentTv;

    ImageView likeBtnIv;

    TextView likeCountTv;

    ImageView spinnerBtnIv;

    public CommentView(Context context, CommentInterface commentInterface) {
        super(context);
        this.commentInterface = commentInterface;
    }

    public void bindTo(MediaComment mediaComment) {
        // Ownership is decided by matching the comment's nickname to the stored nickname, so a
        // null comment nickname throws here. The result picks the nickname colour and is also
        // passed to the menu.
        boolean isMine = mediaComment.getNickname().equals(pref.nickname().get());
        if (isMine) {
            nickNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
        } else {
            nickNameTv.setTextColor(ContextCompat.getColor(getContext(), R.color.comment_text));
        }
        nickNameTv.setText(mediaComment.getNickname());

        if (mediaComment.isBest()) {
            bestIv.setVisibility(VISIBLE);
        } else {
            bestIv.setVisibility(GONE);
        }

        Glide.with(getContext())
                .load(mediaComment.getThumbnail())
                .placeholder(R.drawable.circle_placeholder)
                .centerCrop()
                .override(CommonUtil.dpTpPx(32.0F, getContext()), CommonUtil.dpTpPx(32.0F, getContext()))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(userThumbnailIv);

        createdTv.setText(mediaComment.getMyTimeDiff());

        commentTv.setText(mediaComment.getComment());

        likeCountTv.setText(String.valueOf(mediaComment.getLikeCount()));

        // Listeners are replaced on every bind, so a recycled row only reports the comment it was
        // last bound to.
        spinnerBtnIv.setOnClickListener(view -> {
            int[] pos = new int[2]; // (x, y)
            // The menu is positioned using the spinner button's on-screen location.
            spinnerBtnIv.getLocationOnScreen(pos);
            // The position is set before showSpinner is called, so it is already known when the
            // menu opens.
            commentInterface.setSpinnerLocation(pos[0], pos[1]);
            commentInterface.showSpinner(isMine, mediaComment.getMediaId(),
                    mediaComment.getComment(), mediaComment.getId());
        });

        // The selected state mirrors the bound like flag. A click selects the opposite of that
        // flag and requests it through likeComment, and the count text stays as bound until the
        // row is bound again.
        likeBtnIv.setSelected(mediaComment.isIlike());
        likeBtnIv.setOnClickListener(view -> {
            likeBtnIv.setSelected(!mediaComment.isIlike());
            commentInterface.likeComment(
                    mediaComment.getMediaId(),
                    mediaComment.getId(),
                    !mediaComment.isIlike());
        });
    }
}
