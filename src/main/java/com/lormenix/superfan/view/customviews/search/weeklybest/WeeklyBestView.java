/*
 * Fills one popular-media row with its thumbnail, time, description and star name, and wires the
 * row's tap and close actions. The child view fields stay null until WeeklyBestView_ inflates the
 * row layout and looks them up, so bind works only on instances made through
 * WeeklyBestView_.build.
 */
package com.lormenix.superfan.view.customviews.search.weeklybest;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.eventbus.DeletePopularMediaEvent;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.activities.MediaActivity_;

public class WeeklyBestView extends LinearLayout {

    View weeklyRankRoot;
    ImageView thumbnailIv;
    TextView description;
    TextView starName;

    View bottomLine;

    View closeIv;
    TextView timeTv;

    public WeeklyBestView(Context context) {
        super(context);
    }

    public void bind(final MediaModel model, boolean isLast, final int page) {
        // The bottom line is visible only on the list's final row and hidden on every other row.
        if (isLast) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }
        // The thumbnail is decoded at 87 by 60 dp and center-cropped, with a placeholder shown
        // while it loads.
        Glide.with(getContext())
                .load(model.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .override(CommonUtil.dpTpPx(87f, getContext()), CommonUtil.dpTpPx(60f, getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnailIv);
        timeTv.setText(model.getTime());
        description.setText(model.getDescription());
        starName.setText(model.getStarName());

        // Tapping the row opens the media screen for this item's id.
        weeklyRankRoot.setOnClickListener(view -> MediaActivity_.intent(getContext()).mediaId(model.getId()).start());

        // The view does not remove itself; it only posts the item's id and page on the event bus
        // for a subscriber to handle.
        closeIv.setOnClickListener(view -> RxEventBus.getInstance().post(new DeletePopularMediaEvent().setMediaId(model.getId()).setPage(page)));
    }
}
