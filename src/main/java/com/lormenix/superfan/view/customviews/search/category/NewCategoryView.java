/*
 * Renders one category tile: bind sizes the root to a quarter of the screen width, shows the field
 * name, loads a round thumbnail with Glide and opens CategoryActivity_ for that field on click.
 * NewCategoryView_ fills the view fields before bind can use them.
 */
package com.lormenix.superfan.view.customviews.search.category;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.discovery.Field;
import com.lormenix.superfan.view.activities.CategoryActivity_;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class NewCategoryView extends LinearLayout{


    LinearLayout categoryRoot;
    TextView categoryNameTv;
    ImageView thumbnail;
    ImageView bigCircle;
    ImageView smallCircle;


    public NewCategoryView(Context context) {
        super(context);
    }

    public void bind(final Field field) {
        final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        final int viewWidth = displayMetrics.widthPixels;
        // Four categories per row
        final int childWidth = viewWidth / 4;
        // On a 1080-pixel-wide screen each tile is 1080 / 4 = 270 pixels wide; integer division
        // drops any remainder, so 1081 also gives 270.
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(childWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = CommonUtil.dpTpPx(20f,getContext());
        categoryRoot.setLayoutParams(layoutParams);
        categoryNameTv.setText(field.getName());
        // getStarThumbnail3 is preferred and getThumbnail is used only when it is null; the image
        // is cropped to a circle at 60 dp square, with the source data kept in Glide's disk cache.
        Glide.with(getContext())
                .load((field.getStarThumbnail3() != null) ? field.getStarThumbnail3() : field.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.circle_placeholder)
                .override(CommonUtil.dpTpPx(60f,getContext()), CommonUtil.dpTpPx(60f, getContext()))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnail);
        // The listener captures this field, so a later bind with another Field replaces it with
        // that field's id and name.
        categoryRoot.setOnClickListener(view -> {
            CategoryActivity_.intent(getContext()).fieldId(field.getId()).fieldName(field.getName()).start();
        });
    }

}
