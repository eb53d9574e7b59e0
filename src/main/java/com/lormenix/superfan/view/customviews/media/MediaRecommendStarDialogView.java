/*
 * Shows one star as a dialog card. bind stores the star and the FanListener, sets the fan icon and
 * a background image for the star's field, loads the thumbnail at 251 by 251, fills nickname and
 * name, and sizes the card. fanOn reports the requested new state to the listener and then flips
 * the local fan state. fanListener and mediaStar are both set only by bind, so fanOn must not run
 * before bind.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.view.adapters.myfeed.FanListener;

public class MediaRecommendStarDialogView extends FrameLayout {

    private Context context;
    /**
     * Null until bind; it is passed on each bind, not to the constructor.
     */
    private FanListener fanListener;

    protected ImageView fieldBg;

    protected ImageView fanBtn;

    protected ImageView starThumbnail;

    protected TextView nickname;

    protected TextView name;

    protected View root;

    private MediaStar mediaStar;

    /**
     * Seeded from isFan() in bind and flipped by each fanOn call.
     */
    private boolean fan;

    public MediaRecommendStarDialogView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Sends !fan first, then updates the icon and flag. For example, a star bound with isFan()
     * true sends false, shows the off selector, and leaves fan false.
     */
    protected void fanOn() {
        fanListener.becomeFan(mediaStar.getStarId(), !fan);
        if (fan) {
            fanBtn.setImageResource(R.drawable.selector_star_fan_off);
            fan = false;
        }
        else {
            fanBtn.setImageResource(R.drawable.selector_star_fan_on);
            fan = true;
        }
    }

    public void bind(MediaStar mediaStar, FanListener fanListener) {
        this.mediaStar = mediaStar;
        this.fanListener = fanListener;
        fan = mediaStar.isFan();

        if (mediaStar.isFan())
            fanBtn.setImageResource(R.drawable.selector_star_fan_on);
        else
            fanBtn.setImageResource(R.drawable.selector_star_fan_off);

        // Field ids are matched directly from 1 to 8; 3 and 7 share one image, as do 1 and 8. Any
        // other id, including 0, leaves fieldBg showing its previous image.
        switch (mediaStar.getFieldId()) {
            case 1:
                fieldBg.setImageResource(R.drawable.clip_popup_star_movie_beauty);
                break;
            case 2:
                fieldBg.setImageResource(R.drawable.clip_popup_star_music);
                break;
            case 3:
                fieldBg.setImageResource(R.drawable.clip_popup_star_drama_sports);
                break;
            case 4:
                fieldBg.setImageResource(R.drawable.clip_popup_star_leader);
                break;
            case 5:
                fieldBg.setImageResource(R.drawable.clip_popup_star_etc);
                break;
            case 6:
                fieldBg.setImageResource(R.drawable.clip_popup_star_animation);
                break;
            case 7:
                fieldBg.setImageResource(R.drawable.clip_popup_star_drama_sports);
                break;
            case 8:
                fieldBg.setImageResource(R.drawable.clip_popup_star_movie_beauty);
                break;
        }

        Glide.with(context)
             .load(mediaStar.getStarThumbnail())
             .centerCrop()
             .override(CommonUtil.dpTpPx(251, context), CommonUtil.dpTpPx(251, context))
             .into(starThumbnail);
        nickname.setText(mediaStar.getStarNickname());
        name.setText(mediaStar.getStarName());

        // centre the dialog card horizontally
        int margin = (context.getResources().getDisplayMetrics().widthPixels - CommonUtil.dpTpPx(251, context)) / 2;

        // The card is fixed at 251 by 322. The left margin centres it, for example (1080 - 753) /
        // 2 = 163 when dpTpPx(251) returns 753 on a screen 1080 pixels wide, while the right
        // margin is a fixed 20.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(CommonUtil.dpTpPx(251, context), CommonUtil.dpTpPx(322, context));
        layoutParam.leftMargin = margin;
        layoutParam.rightMargin = CommonUtil.dpTpPx(20, context);
        root.setLayoutParams(layoutParam);
    }

}
