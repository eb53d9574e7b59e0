/*
 * Shows one star as a card in the horizontal recommendation strip. bind fills a round thumbnail, a
 * larger background image, the nickname, a formatted name line, a background colour chosen by
 * field, and a fan toggle icon. The view fields must already be assigned when bind runs. The fan
 * flag is seeded from the star in bind, so bind must come before any setFanBtn call; setFanBtn
 * then reports the requested new state to the FanListener and flips the icon.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.view.adapters.myfeed.FanListener;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MediaBottomRecommendStarView extends LinearLayout {

    private final Context context;
    private final FanListener fanListener;

    protected ImageView starBg;

    protected ImageView bgColor;

    protected ImageView starThumbnail;

    protected TextView starNickname;

    protected TextView starName;

    protected ImageView fanBtn;

    private MediaStar mediaStar;

    /**
     * Local fan state: it starts as mediaStar.isFan() in bind and is flipped by each setFanBtn
     * call without waiting on the listener.
     */
    private boolean fan;

    public MediaBottomRecommendStarView(Context context, FanListener fanListener) {
        super(context);
        this.context = context;
        this.fanListener = fanListener;
    }

    public void bind(MediaStar mediaStar) {
        this.mediaStar = mediaStar;
        fan = mediaStar.isFan();

        if (mediaStar.isFan()) fanBtn.setImageResource(R.drawable.selector_media_star_fan_btn2_on);
        else fanBtn.setImageResource(R.drawable.selector_media_star_fan_btn2_off);

        // The same thumbnail URL is loaded twice: here cropped to a circle at 54 by 54 through
        // dpTpPx, and below uncropped at 123 by 165 as the card background.
        // DiskCacheStrategy.SOURCE keeps the downloaded source on disk, so both loads can share
        // it.
        Glide.with(context)
             .load(mediaStar.getStarThumbnail())
             .centerCrop()
             .bitmapTransform(new CropCircleTransformation(context))
             .override(CommonUtil.dpTpPx(54, context), CommonUtil.dpTpPx(54, context))
             .diskCacheStrategy(DiskCacheStrategy.SOURCE)
             .into(starThumbnail);
        Glide.with(context)
             .load(mediaStar.getStarThumbnail())
             .centerCrop()
             .override(CommonUtil.dpTpPx(123, context), CommonUtil.dpTpPx(165, context))
             .diskCacheStrategy(DiskCacheStrategy.SOURCE)
             .into(starBg);

        starNickname.setText(mediaStar.getStarNickname());
        // The string resource is a format pattern, and the star name fills its argument.
        starName.setText(getResources().getString(R.string.media_star_message, mediaStar.getStarName()));

        // background colour depends on the star's field
        switch (mediaStar.getFieldId() % 8) {
            // Field ids wrap modulo 8, so field 8 gives 0 and field 10 gives 2. A negative id
            // gives a negative remainder, matches no case, and leaves the previous background in
            // place.
            case 0:
                bgColor.setBackgroundResource(R.color.movie_beauty);
                break;
            case 1:
                bgColor.setBackgroundResource(R.color.movie_beauty);
                break;
            case 2:
                bgColor.setBackgroundResource(R.color.musicOpaNinety);
                break;
            case 3:
                bgColor.setBackgroundResource(R.color.sports_drama);
                break;
            case 4:
                bgColor.setBackgroundResource(R.color.leaderOpaNinety);
                break;
            case 5:
                bgColor.setBackgroundResource(R.color.etcOpaNinety);
                break;
            case 6:
                bgColor.setBackgroundResource(R.color.animationOpaNinety);
                break;
            case 7:
                bgColor.setBackgroundResource(R.color.sports_drama);
                break;
        }
    }

    /**
     * Sends the opposite of the current state first, then updates the icon and the flag. For
     * example, with fan false the listener gets true, the icon becomes the on selector and fan
     * becomes true. mediaStar must have been set by bind.
     */
    protected void setFanBtn() {
        fanListener.becomeFan(mediaStar.getStarId(), !fan);
        if (fan) {
            fanBtn.setImageResource(R.drawable.selector_media_star_fan_btn2_off);
            fan = false;
        } else {
            fanBtn.setImageResource(R.drawable.selector_media_star_fan_btn2_on);
            fan = true;
        }
    }

}
