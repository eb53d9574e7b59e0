/*
 * Shows one recommended video as a fixed-size card. bind fills the thumbnail, time, description
 * and title from a RecommendMedias, picks one of five button images at random, and sets the card's
 * size and margins by its position in a row. The view fields are null here until a subclass sets
 * them after inflation, so bind must only run after that. goToMedia opens the media screen for the
 * bound item's id and relies on bind having stored it.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.media.RecommendMedias;
import com.lormenix.superfan.view.activities.MediaActivity_;

import java.util.Random;

public class MediaRecommendVideoDialogView extends FrameLayout {

    protected ImageView thumbnail;
    protected TextView time;
    protected TextView description;
    protected TextView title;
    protected ImageView popupBtnImage;
    protected View root;

    /**
     * Five images; the index drawn in bind ranges from 0 to 4 to match.
     */
    private int[] randomBg = {
            R.drawable.clip_popup_btn_1,
            R.drawable.clip_popup_btn_2,
            R.drawable.clip_popup_btn_3,
            R.drawable.clip_popup_btn_4,
            R.drawable.clip_popup_btn_5
    };

    private RecommendMedias recommendMedia;
    private Context context;
    public MediaRecommendVideoDialogView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(boolean isFirst, RecommendMedias recommendMedia, int i, boolean isLast) {
        this.recommendMedia = recommendMedia;
        Glide.with(context).load(recommendMedia.getThumbnail()).centerCrop().placeholder(R.drawable.rectangle).into(thumbnail);
        time.setText(recommendMedia.getTime());
        description.setText(recommendMedia.getDescription());
        title.setText(recommendMedia.getTitle());
        Random rand = new Random();
        int  n = rand.nextInt(5);
        popupBtnImage.setImageResource(randomBg[n]);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        int width = CommonUtil.dpTpPx(251, context);
        // Side margin that centres the 251dp card on screen: a 1080 px wide screen and a 753 px
        // card give (1080 - 753) / 2 = 163 px.
        int margin = (windowWidth-width)/2;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                CommonUtil.dpTpPx(251, context),
                CommonUtil.dpTpPx(322, context));
        // The first card (index 0 of the first batch) gets the centring margin on its left, the
        // last card gets it on its right, and every other card gets 20dp on both sides; a card
        // that is both first and last takes the first branch.
        if (isFirst && i == 0){
            params.leftMargin = margin;
            params.rightMargin = CommonUtil.dpTpPx(20, context);
        }
        else if (isLast){
            params.rightMargin = margin;
            params.leftMargin = CommonUtil.dpTpPx(20, context);
        }
        else {
            params.leftMargin = CommonUtil.dpTpPx(20, context);
            params.rightMargin = CommonUtil.dpTpPx(20, context);
        }
        root.setLayoutParams(params);

    }

    protected void goToMedia(){
        MediaActivity_.intent(context)
                .mediaId(recommendMedia.getId())
                .start();
    }
}
