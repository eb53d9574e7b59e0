/*
 * Fills one cell of the star search-result row. bind sizes the cell through CommonUtil.dpTpPx and
 * sets the name. It loads the thumbnail with Glide, and makes the thumbnail frame open
 * StarActivity_ with that star's id. Its view fields are assigned by the underscore subclass,
 * which must happen before bind is called.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.view.activities.StarActivity_;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SearchResultStarView extends LinearLayout {

    ImageView starThumbnail;

    View thumbnailFrame;

    View resultStarRoot;

    TextView starName;

    public SearchResultStarView(Context context) {
        super(context);
    }

    public void bind(StarResult result, int position) {
        // New params on each bind, so a recycled cell never keeps an earlier margin. For example,
        // position 0 gets the 15 left inset and position 3 gets 0.
        LinearLayout.LayoutParams lp =  new LayoutParams(CommonUtil.dpTpPx(81, getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
        if(position == 0) {
            lp.leftMargin = CommonUtil.dpTpPx(15, getContext());
        } else {
            lp.leftMargin = CommonUtil.dpTpPx(0, getContext());
        }
        resultStarRoot.setLayoutParams(lp);
        starName.setText(result.getName());

        // The image is centre-cropped, then cut to a circle at 57 by 57, with circle_placeholder
        // shown until it loads.
        Glide.with(getContext()).load(result.getStarThumbnail2())
                .placeholder(R.drawable.circle_placeholder)
                .centerCrop()
                .override(CommonUtil.dpTpPx(57, getContext()), CommonUtil.dpTpPx(57, getContext()))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(starThumbnail);

        // Set again on every bind, so a recycled cell opens the star it now shows rather than an
        // earlier one.
        thumbnailFrame.setOnClickListener(view -> StarActivity_.intent(getContext()).starId(result.getId()).start());
    }
}
