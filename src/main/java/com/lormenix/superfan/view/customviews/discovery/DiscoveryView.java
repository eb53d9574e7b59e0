/*
 * Renders one discovery media item as a card and sends taps to the media or star screens. The
 * subclass inflates the layout and assigns the view fields. Bind then fills those fields from a
 * DiscoveryMedia and keeps the object for the click handlers, which read its ids. Bind can run
 * many times on one instance, so each call rebuilds the tags and sets every visibility it controls
 * in all branches.
 */
package com.lormenix.superfan.view.customviews.discovery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.discovery.DiscoveryMedia;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.activities.StarActivity_;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.collections4.CollectionUtils;

public class DiscoveryView extends LinearLayout {

    private DiscoveryMedia media;

    View star;

    ImageView starThumbnail;

    ImageView newMedia;

    TextView starName;

    TextView description;

    TextView starNickname;

    TextView title;

    ImageView thumbnail;

    TextView playtime;

    ImageView percentageImage;

    View titleFrame;

    View freeIconFrame;

    TextView keyCount;

    TextView hourDifference;

    FlexboxLayout tagLayout;

    /**
     * Opens the media screen for the bound item's id, so bind must have run first because media is
     * only assigned there.
     */
    void goToMedia(){
        MediaActivity_.intent(mContext).mediaId(media.getId()).start();
    }

    /**
     * Opens the star screen with the bound item's star id, which also needs bind to have run
     * first.
     */
    void goToStarAct(){
        StarActivity_.intent(mContext).starId(media.getStarId()).start();
    }

    private Context mContext;


    public DiscoveryView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The view fields must already be assigned, which happens when the subclass's build inflates
     * the layout.
     */
    public void bind(DiscoveryMedia discoveryMedia){

        media = discoveryMedia;


        // Clears tags from any earlier bind so a reused view does not pile them up.
        // CollectionUtils.isNotEmpty is false for a null or empty list, and in that case the
        // layout stays empty.
        tagLayout.removeAllViews();
        if(CollectionUtils.isNotEmpty(media.getMediaTag().getTags())){
            for(int i=0;i<media.getMediaTag().getTags().size();i++){
                tagLayout.addView(TagTextView_.build(getContext(),media.getMediaTag().getTags().get(i)));
            }
        }
        // Free takes precedence over played, so an item that is both gets the free-key icon. Only
        // an item that is neither free nor played shows the key count.
        if(media.isFreeMedia()){
            freeIconFrame.setBackgroundResource(R.drawable.find_key_free);
            keyCount.setVisibility(View.GONE);
        }else if(media.isPlay()){
            freeIconFrame.setBackgroundResource(R.drawable.find_have);
            keyCount.setVisibility(View.GONE);
        }else{
            freeIconFrame.setBackgroundResource(R.drawable.find_key);
            keyCount.setVisibility(View.VISIBLE);
        }
        // A null minute difference hides the label, while any non-null string, even an empty one,
        // is shown as given.
        if(media.getMinuteDifference()!=null){
            hourDifference.setText(media.getMinuteDifference());
            hourDifference.setVisibility(View.VISIBLE);
        }else{
            hourDifference.setVisibility(View.GONE);
        }


        // The star avatar is requested at 40dp square converted to pixels, center-cropped and then
        // cut to a circle. SOURCE caches the downloaded original, not the resized result.
        Glide.with(mContext)
                .load(media.getStarThumbnail())
                .override(CommonUtil.dpTpPx(40f,mContext), CommonUtil.dpTpPx(40f,mContext))
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .placeholder(R.drawable.circle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(starThumbnail);

        Glide.with(mContext)
                .load(media.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnail);

        starName.setText(media.getStarName());
        description.setText(media.getDescription());
        starNickname.setText(media.getStarNickname());
        playtime.setText(media.getTime());
        title.setText(media.getTitle());

        // The progress image appears only for played items, and among those a value of 100 or
        // more, e.g. 120, selects step 3.
        if(!media.isPlay()){
            percentageImage.setVisibility(View.GONE);
        }else{
            percentageImage.setVisibility(View.VISIBLE);
            // Any value above 33 and below 100, e.g. 50 or 80, selects step 2; 33 or less falls
            // through to step 1.
            if(media.getPercentage()>=100){
                percentageImage.setImageResource(R.drawable.clip_step_3);
            }else if(media.getPercentage() > 33){
                percentageImage.setImageResource(R.drawable.clip_step_2);
            }else if(media.getPercentage() == 33){
                percentageImage.setImageResource(R.drawable.clip_step_1);
            }else{
                percentageImage.setImageResource(R.drawable.clip_step_1);
            }
        }



    }
}
