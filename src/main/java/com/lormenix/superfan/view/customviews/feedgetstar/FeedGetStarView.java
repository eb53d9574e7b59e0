/*
 * Shows one star in a feed with its name, a circular thumbnail and a fan toggle icon, and reports
 * fan toggles to the FanListener given at construction. The view fields are only assigned by the
 * FeedGetStarView_ subclass after it inflates its layout. An instance must therefore come from
 * FeedGetStarView_.build before bind is called, or every field is still null.
 */
package com.lormenix.superfan.view.customviews.feedgetstar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.category.CategoryStars;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class FeedGetStarView extends LinearLayout {

    protected TextView starName;
    protected ImageView starThumbnail, fanBtn;
    protected View root, fanFrame;

    private final FanListener listener;

    public FeedGetStarView(Context context, FanListener listener) {
        super(context);
        this.listener = listener;
    }

    public void bind(CategoryStars category) {
        starName.setText(category.getName());
        // The icon shows the state stored in the bound CategoryStars, so it is correct again on
        // every rebind.
        if (category.isFan()) {
            fanBtn.setImageResource(R.drawable.starlist_star_on);
        } else {
            fanBtn.setImageResource(R.drawable.starlist_star_off);
        }
        // Loads the second thumbnail URL as a 57dp square, centre-cropped and then cut to a
        // circle, with disk caching of the source image and a placeholder shown until it loads.
        Glide.with(getContext())
                .load(category.getStarThumbnail2())
                .placeholder(R.drawable.circle_placeholder)
                .centerCrop()
                .override(CommonUtil.dpTpPx(57, getContext()), CommonUtil.dpTpPx(57, getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(starThumbnail);

        // A new listener replaces the previous one on each bind, so a recycled view always reports
        // the id of the star most recently bound.
        fanFrame.setOnClickListener(v -> {
            // 해당 스타의 팬이 아니라면 해당 스타를 팬으로 등록 (plus:true)
            // 해당 스타의 팬이라면 해당 스타의 팬인 상태 해제 (plus:false)
            listener.becomeFan(category.getId(), !category.isFan());
            // The icon is set to the opposite of the bound state, which matches the value just
            // sent to the listener; the CategoryStars object itself is not changed here.
            if (category.isFan()) {
                fanBtn.setImageResource(R.drawable.starlist_star_off);
            }else {
                fanBtn.setImageResource(R.drawable.starlist_star_on);
            }
        });

    }

    /**
     * Implemented by the owner of the view; isFan is the requested new state, true to become a fan
     * and false to leave.
     */
    public interface FanListener{
        void becomeFan(int starId, boolean isFan);
    }

}
