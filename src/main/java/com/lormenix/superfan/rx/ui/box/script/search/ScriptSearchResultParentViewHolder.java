/*
 * Shows one media item as a parent row in the expandable list of script search results. bind fills
 * the row: tag views plus a play-count view in the flexbox, a Glide thumbnail, time and title, and
 * an icon chosen from the watched percentage. Tapping the thumbnail opens MediaActivity_ for that
 * media. A long press on the frame opens a confirmation dialog, and confirming it posts a
 * DeleteMediaEvent on RxEventBus for whatever subscriber does the deletion. ButterKnife fills the
 * view fields once, in the constructor, while bind runs again each time the holder is reused for
 * another item.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.data.model.eventbus.DeleteMediaEvent;
import com.lormenix.superfan.rx.ui.box.script.StudyCountView_;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import org.apache.commons.collections4.CollectionUtils;

class ScriptSearchResultParentViewHolder extends ParentViewHolder {

    private final Context mContext;
    /**
     * Kept as a field so the confirm callback can dismiss the dialog it belongs to; each long
     * press replaces it with a new dialog.
     */
    private BaseDialog baseDialog;

    @BindView(R.id.thumbnail)
    ImageView thumbnail;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.stepBtnIv)
    ImageView stepBtnIv;
    @BindView(R.id.complete)
    ImageView complete;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tagLayout)
    FlexboxLayout tagLayout;
    @BindView(R.id.playlistFrame)
    View playlistFrame;

    ScriptSearchResultParentViewHolder(@NonNull View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Fills the @BindView fields through ScriptSearchResultParentViewHolder_ViewBinding, which
        // throws if a view is missing, so the layout must contain every id above before bind can
        // run.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Every view state is set again here because the holder is recycled, so nothing from the
     * previous item may be left behind; parentPosition is captured by the long-press listener as
     * it is at bind time.
     */
    public void bind(PlaylistMedia playlistMedia, int parentPosition) {
        // Tags are rebuilt only when the media has tags. With an empty tag list, the layout stays
        // empty, and no play count view is added.
        tagLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(playlistMedia.getMediaTag().getTags())) {
            for (int i = 0; i < playlistMedia.getMediaTag().getTags().size(); i++) {
                tagLayout.addView(TagTextView_.build(mContext, playlistMedia.getMediaTag().getTags().get(i)));
            }
            if (playlistMedia.getPlayCount() > 0) {
                tagLayout.addView(StudyCountView_.build(mContext, playlistMedia.getPlayCount()));
            }
        }

        // The image is loaded at 125 by 86 dp converted to pixels and cropped to the centre; the
        // placeholder shows until it arrives, and SOURCE caches the fetched data on disk rather
        // than the resized result.
        Glide.with(mContext).load(playlistMedia.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(CommonUtil.dpTpPx(125, mContext), CommonUtil.dpTpPx(86, mContext))
                .into(thumbnail);

        time.setText(playlistMedia.getTime());
        title.setText(playlistMedia.getTitle());

        // Both icons are reset first so a recycled row never keeps an earlier state; e.g. 100
        // shows only the complete mark, 75 gives step3, 45 gives step2, and 29 or less gives
        // step1.
        complete.setVisibility(View.GONE);
        stepBtnIv.setVisibility(View.VISIBLE);
        if (playlistMedia.getPercentage() >= 100) {
            complete.setVisibility(View.VISIBLE);
            stepBtnIv.setVisibility(View.GONE);
        } else if (playlistMedia.getPercentage() >= 60) {
            stepBtnIv.setImageResource(R.drawable.box_btn_step3);
        } else if (playlistMedia.getPercentage() >= 30) {
            stepBtnIv.setImageResource(R.drawable.box_btn_step2);
        } else {
            stepBtnIv.setImageResource(R.drawable.box_btn_step1);
        }

        // Replaced on every bind so the click always opens the media now shown, passing its id and
        // restricted flag.
        thumbnail.setOnClickListener(v -> MediaActivity_.intent(mContext).mediaId(playlistMedia.getId()).restricted(playlistMedia.isRestricted()).start());

        // Returning false reports the long press as not consumed; the dialog is shown either way.
        playlistFrame.setOnLongClickListener(v -> {
            deleteDialog(playlistMedia, parentPosition);
            return false;
        });
    }

    /**
     * Builds a new dialog titled with the media title; the confirm callback dismisses it first and
     * then posts the media id and parent position, leaving the actual removal to the event's
     * subscriber.
     */
    private void deleteDialog(PlaylistMedia playlistMedia, int parentPosition) {
        baseDialog = new BaseDialog(mContext, 6, playlistMedia.getTitle(), view -> {
            baseDialog.dismiss();
            RxEventBus.getInstance().post(new DeleteMediaEvent().setMediaId(playlistMedia.getId()).setParentPosition(parentPosition));
        });
        baseDialog.show();
    }
}
