/*
 * Shows a titled flow of related stars, one tappable circular thumbnail per star. RelatedStarView_
 * must inflate the layout and assign tagFlowLayout and title before bind runs. bind then formats
 * the title with the star name and gives the list to a RelatedStarAdapter. The TagFlowLayout asks
 * that adapter for one item view per entry.
 */
package com.lormenix.superfan.view.customviews.star;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.star.RelatedStars;
import com.lormenix.superfan.view.activities.StarActivity_;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class RelatedStarView extends LinearLayout {

    TagFlowLayout tagFlowLayout;
    TextView title;

    public RelatedStarView(Context context) {
        super(context);
    }

    /**
     * Each call sets a new adapter, so the previous items are replaced rather than merged.
     */
    public void bind(final String starName, final List<RelatedStars> relatedStars){
        title.setText(getContext().getString(R.string.related_star_title, starName));
        tagFlowLayout.setAdapter(new RelatedStarAdapter(relatedStars));
    }

    /**
     * Static, so it keeps no reference to the outer view; every item takes its Context from the
     * FlowLayout parent instead.
     */
    private static class RelatedStarAdapter extends TagAdapter<RelatedStars>{

        RelatedStarAdapter(List<RelatedStars> datas) {
            super(datas);
        }

        @Override
        public View getView(final FlowLayout parent, int position, final RelatedStars relatedStars) {
            final Context context = parent.getContext();
            // The item is not attached here; it is returned for the flow layout to place.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_star_thumbnail_with_starbtn, parent, false);
            ImageView starThumbnail = view.findViewById(R.id.starThumbnail);
            ImageView onFan = view.findViewById(R.id.onFan);
            ImageView offFan = view.findViewById(R.id.offFan);
            TextView starName = view.findViewById(R.id.starName);
            starName.setText(relatedStars.getName());
            // INVISIBLE rather than GONE keeps the hidden fan icon's space in the item layout.
            if (relatedStars.isFan()){
                onFan.setVisibility(View.VISIBLE);
                offFan.setVisibility(View.INVISIBLE);
            }else {
                onFan.setVisibility(View.INVISIBLE);
                offFan.setVisibility(View.VISIBLE);
            }
            // Requests a 73 by 73 size, each side passed through CommonUtil.dpTpPx, plus a circle
            // crop. DiskCacheStrategy.SOURCE caches the source data rather than the resized
            // result.
            Glide
                    .with(context)
                    .load(relatedStars.getStarThumbnail5())
                    .override(CommonUtil.dpTpPx(73,context),CommonUtil.dpTpPx(73,context))
                    .placeholder(R.drawable.circle_placeholder)
                    .centerCrop()
                    .bitmapTransform(new CropCircleTransformation(context))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(starThumbnail);
            // Tapping an item opens StarActivity_ for that star's id, using the parent's Context.
            view.setOnClickListener((View vi) -> StarActivity_.intent(context).starId(relatedStars.getId()).start());
            return view;
        }
    }
}
