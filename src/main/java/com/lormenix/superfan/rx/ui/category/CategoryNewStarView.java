/*
 * Round card for one star in the NEW section that loads the star's thumbnail cropped to a circle
 * and shows the name. Tapping it opens StarActivity for that star id. CategoryMediaRootView's
 * adapter builds and binds it for star-type entries.
 */
package com.lormenix.superfan.rx.ui.category;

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
import com.lormenix.superfan.view.activities.StarActivity_;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CategoryNewStarView extends LinearLayout {

    ImageView starThumbnailIv;

    TextView starNameTv;

    View root;

    public CategoryNewStarView(Context context) {
        super(context);
    }

    public void bindTo(CategoryStars stars) {
        // Both sides of the image are requested at 67 dp converted to pixels. The image is
        // center-cropped, then clipped to a circle, with a circular placeholder while it loads.
        Glide.with(getContext())
                .load(stars.getStarThumbnail4())
                .override(CommonUtil.dpTpPx(67, getContext()), CommonUtil.dpTpPx(67, getContext()))
                .placeholder(R.drawable.circle_placeholder)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(starThumbnailIv);
        starNameTv.setText(stars.getName());
        root.setOnClickListener(v ->
                StarActivity_.intent(getContext())
                        .starId(stars.getId())
                        .start()
        );

    }

}
