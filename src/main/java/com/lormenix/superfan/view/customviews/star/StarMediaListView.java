/*
 * Row view for one media item, showing a thumbnail, title, play time, tag chips and icons for
 * access and watch progress. bind stores the MediaModel and fills every view. goToMedia, which
 * StarMediaListView_ wires to a click, reads the stored model, so bind must have run first.
 */
package com.lormenix.superfan.view.customviews.star;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

public class StarMediaListView extends LinearLayout {
    private Context context;
    private MediaModel mediaList;

    protected ImageView thumbnail;
    protected TextView title;
    protected TextView playtime;
    protected ImageView freeIcon;
    protected ImageView complete;
    protected TextView keyIcon;
    protected View playlistFrame;
    ImageView stepBtnIv;
    FlexboxLayout tagLayout;

    public StarMediaListView(Context context) {
        super(context);
        this.context = context;
    }


    protected void goToMedia() {
        MediaActivity_.intent(context).mediaId(mediaList.getId()).start();
    }

    public void bind(MediaModel mediaList) {
        this.mediaList = mediaList;
        // Cleared first so a rebind does not append tags after the previous item's; one
        // TagTextView_ is added per tag.
        tagLayout.removeAllViews();
        for (int i = 0; i < mediaList.getMediaTag().getTags().size(); i++) {
            tagLayout.addView(TagTextView_.build(getContext(),mediaList.getMediaTag().getTags().get(i)));
        }
        // Free media shows the free icon, and shows the step button only if isPlay. Non-free
        // played media shows the have icon and the step button. Anything else hides both and shows
        // the key icon.
        if (mediaList.isFreeMedia()) {
            freeIcon.setImageResource(R.drawable.clip_icon_free2);
            freeIcon.setVisibility(VISIBLE);
            keyIcon.setVisibility(GONE);
            if (mediaList.isPlay()) {
                stepBtnIv.setVisibility(VISIBLE);
            } else {
                stepBtnIv.setVisibility(GONE);
            }
        } else if (this.mediaList.isPlay()) {
            freeIcon.setImageResource(R.drawable.clip_icon_have);
            freeIcon.setVisibility(VISIBLE);
            keyIcon.setVisibility(GONE);
            stepBtnIv.setVisibility(VISIBLE);
            } else {
                freeIcon.setVisibility(View.GONE);
                keyIcon.setVisibility(VISIBLE);
                stepBtnIv.setVisibility(GONE);
        }
        // Requests a 125 by 86 size, each side passed through CommonUtil.dpTpPx.
        Glide
                .with(context)
                .load(mediaList.getThumbnail())
                .centerCrop()
                .override(CommonUtil.dpTpPx(125,context),CommonUtil.dpTpPx(86,context))
                .placeholder(R.drawable.rectangle_placeholder)
                .into(thumbnail);
        playtime.setText(mediaList.getTime());
        title.setText(mediaList.getTitle());
        // Reset on every bind so a completed mark from an earlier item does not persist.
        complete.setVisibility(GONE);
        // Progress picks the step image. At 100 or more the complete mark shows and the step
        // button is hidden. For example, 45 fails the 60 test and passes the 30 test, giving
        // box_btn_step2. The lower branches change only the image, keeping the visibility chosen
        // above.
        if (mediaList.getPercentage() >= 100){
            complete.setVisibility(VISIBLE);
            stepBtnIv.setVisibility(GONE);
        }else if (mediaList.getPercentage() >= 60){
            stepBtnIv.setImageResource(R.drawable.box_btn_step3);
        }else if (mediaList.getPercentage() >= 30){
            stepBtnIv.setImageResource(R.drawable.box_btn_step2);
        }else {
            stepBtnIv.setImageResource(R.drawable.box_btn_step1);
        }
    }
}
