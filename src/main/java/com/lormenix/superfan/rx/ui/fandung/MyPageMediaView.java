/*
 * Row view for one media item. bindTo loads the thumbnail with Glide, sets the title and star
 * name, and on tap starts MediaActivity_ with the item's id. The child view fields are assigned by
 * MyPageMediaView_.
 */
package com.lormenix.superfan.rx.ui.fandung;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.MediaActivity_;

public class MyPageMediaView extends LinearLayout {

    ImageView thumbnailIv;
    TextView titleTv;
    TextView channelNameTv;
    View root;

    public MyPageMediaView(Context context) {
        super(context);
    }

    public void bindTo(MediaModel mediaModel) {
        // The image is sized to 87 by 63 dp converted to pixels and centre-cropped, with a
        // placeholder shown until it loads.
        Glide.with(getContext()).load(mediaModel.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(CommonUtil.dpTpPx(87.0F, getContext()), CommonUtil.dpTpPx(63.0F, getContext()))
                .into(thumbnailIv);
        titleTv.setText(mediaModel.getTitle());
        channelNameTv.setText(mediaModel.getStarName());
        // The listener captures this bind's model, so a recycled row opens its current media.
        root.setOnClickListener(v -> MediaActivity_.intent(getContext()).mediaId(mediaModel.getId()).start());

    }


}
