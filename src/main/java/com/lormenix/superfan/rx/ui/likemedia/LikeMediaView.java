/*
 * Binds one liked-media item to a row: the thumbnail, title and star name, an optional date
 * header, a tap that opens the media screen, and a status badge. Its view fields are not set by
 * its own constructor. LikeMediaView_ fills them after inflation, so bindTo must only run on an
 * instance obtained from LikeMediaView_.build.
 */
package com.lormenix.superfan.rx.ui.likemedia;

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

public class LikeMediaView extends LinearLayout {
    ImageView thumbnailIv;
    TextView titleTv;
    TextView channelNameTv;
    View root;

    TextView mediaDateTv;
    View dateLayout;

    TextView keyIcon;

    ImageView freeIcon;

    public LikeMediaView(Context context) {
        super(context);
    }

    public void bindTo(MediaModel media) {
        // Glide loads the thumbnail center-cropped at 87 by 63 units passed through
        // CommonUtil.dpTpPx. It shows the placeholder until the image arrives and caches the
        // source data on disk.
        Glide.with(getContext()).load(media.getThumbnail()).centerCrop()
                .placeholder(R.drawable.rectangle_placeholder).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(CommonUtil.dpTpPx(87, getContext()), CommonUtil.dpTpPx(63, getContext()))
                .into(thumbnailIv);
        titleTv.setText(media.getTitle());
        channelNameTv.setText(media.getStarName());

        root.setOnClickListener(v -> {
            MediaActivity_.intent(getContext()).mediaId(media.getId()).start();
        });

        // The date header row is shown only for items flagged isFirstStart; every other item hides
        // it with GONE so it takes no space.
        if (media.isFirstStart()) {
            dateLayout.setVisibility(View.VISIBLE);
            mediaDateTv.setText(media.getMyLikeDateString());
        } else
            dateLayout.setVisibility(View.GONE);

        // Free media gets the free badge, and non-free but playable media gets the other badge.
        // Anything else hides the image badge and shows keyIcon instead. Each branch sets both
        // views, so exactly one of freeIcon and keyIcon is visible and a rebound view never keeps
        // the previous item's icon.
        if (media.isFreeMedia()) {
            freeIcon.setImageResource(R.drawable.clip_icon_free2);
            freeIcon.setVisibility(View.VISIBLE);
            keyIcon.setVisibility(View.GONE);
        } else {
            if (media.isPlay()) {
                freeIcon.setImageResource(R.drawable.clip_icon_have);
                freeIcon.setVisibility(View.VISIBLE);
                keyIcon.setVisibility(View.GONE);
            } else {
                freeIcon.setVisibility(View.GONE);
                keyIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
