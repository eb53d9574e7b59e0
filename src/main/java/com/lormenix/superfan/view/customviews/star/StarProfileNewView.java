/*
 * Star profile body with a cover and a circular photo, names, labels, a description, a
 * representative media card with access and progress icons, and fan toggles. StarProfileNewView_
 * inflates the layout, assigns the fields and routes clicks to backClicked, goToMedia and the fan
 * handlers. bind then fills everything from a StarResult and keeps it for goToMedia. Fan clicks
 * are not applied here; they are passed to the BecomeFanListener given at construction.
 */
package com.lormenix.superfan.view.customviews.star;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.activities.StarActivity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.collections4.CollectionUtils;

public class StarProfileNewView extends LinearLayout {

    private Context context;
    private StarResult result;
    private final BecomeFanListener fanListener;

    public StarProfileNewView(Context context,BecomeFanListener fanListener) {
        super(context);
        this.context = context;
        this.fanListener = fanListener;
    }

    /**
     * Requires the Context to be a StarActivity; any other Context fails the cast.
     */
    protected void backClicked(){
        ((StarActivity)context).onBackPressed();
    }

    /**
     * Uses the result saved by bind, so bind must already have run with a non-null representative
     * media.
     */
    protected void goToMedia() {
        MediaActivity_.intent(context).mediaId(result.getRepresentMedia().getId()).start();
    }

    protected ImageView back;

    protected ImageView profileFull;

    protected ImageView thumbnail;

    protected TextView name;

    protected TextView nickName;

    protected TextView labels;

    protected TextView tags;

    protected TextView description;

    protected ImageView onFan;

    protected ImageView offFan;

    protected ImageView offStar;

    protected FrameLayout fan;

    protected TextView repDescription;

    protected ImageView repThumbnail;

    protected TextView playtime;

    protected TextView title;

    protected ImageView percentageImage;

    protected View titleFrame;

    protected View freeIconFrame;

    protected TextView keyCount;

    /**
     * Clicking the onFan icon asks the listener for false, and the offFan icon asks for true;
     * neither handler changes any icon itself.
     */
    protected void onFanClicked(){
        fanListener.callFan(false);
    }

    protected void offFanClicked(){
        fanListener.callFan(true);
    }
    FlexboxLayout labelLayout;

    public void bind(StarResult result){
        this.result = result;
        // Chips are cleared first so rebinding does not stack labels. CollectionUtils.isNotEmpty
        // skips both a null and an empty label list.
        labelLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(result.getLabels())){
            for (int i = 0; i < result.getLabels().size(); i++){
                labelLayout.addView(StarLabelView_.build(getContext(),result.getLabels().get(i)));
            }
        }
        // The representative media's access picks the badge. Free gives find_key_free and played
        // gives find_have, both hiding keyCount. Otherwise the badge is find_key and keyCount is
        // shown. getRepresentMedia is used without a null check here and below.
        if (result.getRepresentMedia().isFreeMedia()){
            freeIconFrame.setBackgroundResource(R.drawable.find_key_free);
            keyCount.setVisibility(GONE);
        }else if (result.getRepresentMedia().isPlay()) {
            freeIconFrame.setBackgroundResource(R.drawable.find_have);
            keyCount.setVisibility(GONE);
        }else {
            freeIconFrame.setBackgroundResource(R.drawable.find_key);
            keyCount.setVisibility(View.VISIBLE);
        }

        Glide
                .with(context)
                .load(result.getStarThumbnail8())
                .centerCrop()
                .into(profileFull);

        // Circular photo requested at 95 by 95, each side passed through CommonUtil.dpTpPx.
        Glide
                .with(context)
                .load(result.getStarThumbnail6())
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .override(CommonUtil.dpTpPx(95,context),CommonUtil.dpTpPx(95,context))
                .placeholder(R.drawable.circle_placeholder)
                .into(thumbnail);

        name.setText(result.getName());
        nickName.setText(result.getNickname());
        description.setText(result.getDescription());
        labels.setText(result.getMyLabels());
        tags.setText(result.getTags());

        repDescription.setText(result.getRepresentMedia().getDescription());
        playtime.setText(result.getRepresentMedia().getTime());

        Glide
                .with(context)
                .load(result.getRepresentMedia().getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .into(repThumbnail);

        title.setText(result.getRepresentMedia().getTitle());

        // The progress icon shows only for played media. It is clip_step_3 at 100 or more,
        // clip_step_2 above 33, and clip_step_1 at 33 or below. For example, 50 gives clip_step_2
        // and 33 gives clip_step_1.
        if (!result.getRepresentMedia().isPlay()){
            percentageImage.setVisibility(GONE);
        }else {
            percentageImage.setVisibility(View.VISIBLE);
            if (result.getRepresentMedia().getPercentage() >= 100) {
                percentageImage.setImageResource(R.drawable.clip_step_3);
            } else if (result.getRepresentMedia().getPercentage() > 33) {
                percentageImage.setImageResource(R.drawable.clip_step_2);
            } else if (result.getRepresentMedia().getPercentage() == 33) {
                percentageImage.setImageResource(R.drawable.clip_step_1);
            }else {
                percentageImage.setImageResource(R.drawable.clip_step_1);
            }
        }

        // A fan sees onFan, with offStar INVISIBLE so its space is kept. A non-fan sees offStar,
        // with onFan GONE. bind never sets offFan's visibility.
        if (result.isFan()){
            onFan.setVisibility(VISIBLE);
            offStar.setVisibility(INVISIBLE);
        }else {
            offStar.setVisibility(VISIBLE);
            onFan.setVisibility(GONE);
        }
    }
}
