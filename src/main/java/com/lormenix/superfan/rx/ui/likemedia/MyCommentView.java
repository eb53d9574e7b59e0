/*
 * Row view for one of the user's comments: it shows the text, like count, the commented media's
 * thumbnail, title and star name, and an optional date header. bindTo also wires three taps. The
 * like button flips its selected state and reports the new value through CommentInterface, the
 * media block opens the media screen, and the spinner button reports its screen position and then
 * asks for the menu for this comment. MyCommentView_ fills the fields after inflation, so bindTo
 * needs an instance from MyCommentView_.build.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.my_media_omments.MyMediaComments;
import com.lormenix.superfan.rx.ui.comment.CommentInterface;
import com.lormenix.superfan.view.activities.MediaActivity_;

public class MyCommentView extends LinearLayout {

    TextView commentDateTv;
    View dateLayout;
    TextView likeCountTv;
    ImageView spinnerBtnIv;
    ImageView mediaThumbnailIv;
    TextView mediaTitleTv;
    TextView channelNameTv;
    TextView myCommentTv;
    ImageView likeBtnIv;
    View mediaRootLayout;

    /**
     * Receives like and menu events; the adapter hands the same instance to every row it builds.
     */
    private final CommentInterface commentInterface;

    public MyCommentView(Context context, CommentInterface commentInterface) {
        super(context);
        this.commentInterface = commentInterface;
    }

    public void bindTo(MyMediaComments myMediaComments) {
        myCommentTv.setText(myMediaComments.getComment());
        likeCountTv.setText(String.valueOf(myMediaComments.getLikeCount()));
        // Same thumbnail load as the liked-media row: center-cropped at 87 by 63 units via
        // CommonUtil.dpTpPx, with a placeholder and source data cached on disk.
        Glide.with(getContext()).load(myMediaComments.getMedia().getThumbnail()).centerCrop()
                .placeholder(R.drawable.rectangle_placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(CommonUtil.dpTpPx(87, getContext()), CommonUtil.dpTpPx(63, getContext()))
                .into(mediaThumbnailIv);
        mediaTitleTv.setText(myMediaComments.getMedia().getTitle());
        channelNameTv.setText(myMediaComments.getMedia().getStarName());

        // The date header is shown only for items flagged isFirstStart and hidden with GONE
        // otherwise.
        if (myMediaComments.isFirstStart()) {
            dateLayout.setVisibility(View.VISIBLE);
            commentDateTv.setText(myMediaComments.getMyCommentDateString());
        } else
            dateLayout.setVisibility(View.GONE);

        likeBtnIv.setSelected(myMediaComments.isIlike());
        likeBtnIv.setOnClickListener(v -> {
            // The new state is the negation of the model's isIlike() as read at tap time. The
            // button's selection and the value sent to likeComment are computed the same way, so
            // they agree.
            likeBtnIv.setSelected(!myMediaComments.isIlike());
            commentInterface.likeComment(myMediaComments.getMedia().getId(), myMediaComments.getId(), !myMediaComments.isIlike());

        });

        mediaRootLayout.setOnClickListener(v -> {
            MediaActivity_.intent(getContext()).mediaId(myMediaComments.getMedia().getId()).start();
        });
        spinnerBtnIv.setOnClickListener(v -> {
            int[] location = new int[2];
            // The menu is placed from the spinner button's screen position.
            // location[0] is x and location[1] is y.
            spinnerBtnIv.getLocationOnScreen(location);
            int viewLeft = location[0];
            int viewTop = location[1];
            // The location is sent before showSpinner, so the handler already has the position
            // when it is asked to show the menu.
            commentInterface.setSpinnerLocation(viewLeft, viewTop);
            commentInterface.showSpinner(true, myMediaComments.getMedia().getId(), myMediaComments.getComment(), myMediaComments.getId());

        });
    }
}
