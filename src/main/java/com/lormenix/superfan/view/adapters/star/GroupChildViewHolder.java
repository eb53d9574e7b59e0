/*
 * Draws one media entry inside an expandable group. bind fills the thumbnail, title, duration,
 * tags and status icons from a MediaModel, and makes a tap on the frame open MediaActivity with
 * that media's id. Holders are recycled, so bind resets each view it touches (margin, tags, icons,
 * completion mark) before setting the new state. The constructor must let ButterKnife fill the
 * view fields before bind runs.
 */
package com.lormenix.superfan.view.adapters.star;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import org.apache.commons.collections4.CollectionUtils;

public class GroupChildViewHolder extends ChildViewHolder {

    @BindView(R.id.root)
    View root;
    @BindView(R.id.playlistFrame)
    View playlistFrame;
    @BindView(R.id.thumbnail)
    ImageView thumbnail;
    @BindView(R.id.time)
    TextView playtime;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.freeIcon)
    ImageView freeIcon;
    @BindView(R.id.complete)
    ImageView complete;
    @BindView(R.id.keyIcon)
    TextView keyIcon;
    @BindView(R.id.stepBtnIv)
    ImageView stepBtnIv;
    @BindView(R.id.tagLayout)
    FlexboxLayout tagLayout;
    private final Context context;
    /**
     * The last bound model; the click listener reads this field when tapped, so a recycled holder
     * opens the item it currently shows.
     */
    private MediaModel mediaList;

    GroupChildViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bind(MediaModel mediaList) {
        this.mediaList = mediaList;

        // Fresh params on every bind: the last item of a group gets a 9 dp bottom margin and any
        // other item gets 0. This also removes the margin when a recycled row moves away from the
        // last position.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mediaList.isLastItem()) {
            lp.bottomMargin = CommonUtil.dpTpPx(9, context);
        } else {
            lp.bottomMargin = CommonUtil.dpTpPx(0, context);
        }
        root.setLayoutParams(lp);

        // Old tag views are removed first so tags from an earlier binding don't pile up on a
        // reused row.
        tagLayout.removeAllViews();
        // Only the tag list itself may be null or empty; getMediaTag() is dereferenced unchecked.
        if (CollectionUtils.isNotEmpty(mediaList.getMediaTag().getTags())) {
            for (int i = 0; i < mediaList.getMediaTag().getTags().size(); i++) {
                tagLayout.addView(TagTextView_.build(context, mediaList.getMediaTag().getTags().get(i)));
            }
        }

        // Free media shows the free badge, paid but playable media shows the owned badge, and paid
        // unplayable media shows only the key. In both branches the step button is visible only
        // when isPlay is true.
        if (mediaList.isFreeMedia()) {
            freeIcon.setImageResource(R.drawable.clip_icon_free2);
            freeIcon.setVisibility(View.VISIBLE);
            keyIcon.setVisibility(View.GONE);
            if (mediaList.isPlay()) {
                stepBtnIv.setVisibility(View.VISIBLE);
            } else {
                stepBtnIv.setVisibility(View.GONE);
            }
        } else {
            if (mediaList.isPlay()) {
                freeIcon.setImageResource(R.drawable.clip_icon_have);
                freeIcon.setVisibility(View.VISIBLE);
                keyIcon.setVisibility(View.GONE);
                stepBtnIv.setVisibility(View.VISIBLE);
            } else {
                freeIcon.setVisibility(View.GONE);
                keyIcon.setVisibility(View.VISIBLE);
                stepBtnIv.setVisibility(View.GONE);
            }
        }

        // The image is cropped to the centre and sized to 125 x 86 dp converted to pixels, with a
        // placeholder shown while it loads; SOURCE caches the downloaded original on disk.
        Glide.with(context)
                .load(mediaList.getThumbnail())
                .centerCrop()
                .override(CommonUtil.dpTpPx(125, context), CommonUtil.dpTpPx(86, context))
                .placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnail);

        playtime.setText(mediaList.getTime());
        title.setText(mediaList.getTitle());

        // Hidden first so a reused row doesn't keep a stale mark. Thresholds: 100 or more shows
        // the mark and hides the step button; 60 to 99 gives step3; 30 to 59 gives step2 (45 →
        // step2); anything lower gives step1. The image is set even when the button was hidden
        // above.
        complete.setVisibility(View.GONE);
        if (mediaList.getPercentage() >= 100) {
            complete.setVisibility(View.VISIBLE);
            stepBtnIv.setVisibility(View.GONE);
        } else if (mediaList.getPercentage() >= 60) {
            stepBtnIv.setImageResource(R.drawable.box_btn_step3);
        } else if (mediaList.getPercentage() >= 30) {
            stepBtnIv.setImageResource(R.drawable.box_btn_step2);
        } else {
            stepBtnIv.setImageResource(R.drawable.box_btn_step1);
        }

        // The listener is replaced on every bind and reads this.mediaList only at click time.
        playlistFrame.setOnClickListener(view -> {
            MediaActivity_.intent(context).mediaId(this.mediaList.getId()).start();
        });
    }

}
