/*
 * Card for one media item that shows its thumbnail, free badge, title, time and star name. Tapping
 * it opens MediaActivity for that media id. The subclass assigns the fields after inflation, so
 * bindTo works only on an inflated instance.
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
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.MediaActivity_;

public class CategoryMediaView extends LinearLayout {

    ImageView thumbnailIv;

    ImageView freeIconIv;

    TextView timeTv;

    TextView title;

    TextView starName;

    View root;

    public CategoryMediaView(Context context) {
        super(context);
    }

    public void bindTo(MediaModel mediaModel) {
        // The badge is hidden with GONE, so it takes no space for media that are not free.
        if (mediaModel.isFreeMedia()) {
            freeIconIv.setVisibility(VISIBLE);
        } else {
            freeIconIv.setVisibility(GONE);
        }
        Glide.with(getContext())
                .load(mediaModel.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnailIv);
        title.setText(mediaModel.getTitle());
        timeTv.setText(mediaModel.getTime());
        starName.setText(mediaModel.getStarName());
        // The listener captures this model, so rebinding a recycled card replaces it with the new
        // item's id.
        root.setOnClickListener(v -> MediaActivity_.intent(getContext()).mediaId(mediaModel.getId()).start());
    }

}
