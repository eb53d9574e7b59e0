/*
 * Shows one video as a card in the horizontal recommendation strip. bind loads the thumbnail, sets
 * the title and play time, and gives the root a fixed width and side margins that depend on the
 * item's place in the list. goToMedia opens the media screen for the bound item, so it relies on
 * bind having stored media first.
 */
package com.lormenix.superfan.view.customviews.media;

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
import com.lormenix.superfan.model.rest.response.media.RecommendMedias;
import com.lormenix.superfan.view.activities.MediaActivity_;

public class MediaBottomRecommendView extends LinearLayout {

    private Context context;

    protected ImageView videoThumbnail;

    protected TextView videoTitle;

    protected TextView playtime;

    protected View root;

    private RecommendMedias media;

    public MediaBottomRecommendView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * firstIndex takes precedence over lastIndex, so an item that is both gets the first-item
     * margins. Width is fixed at 123 through dpTpPx and height wraps content.
     */
    public void bind(RecommendMedias media, boolean firstIndex, boolean lastIndex) {
        this.media = media;

        // skipMemoryCache(true) makes each bind decode from disk or network instead of the memory
        // cache. thumbnail(0.1f) shows a tenth-size version over the placeholder while the full
        // image loads.
        Glide.with(context)
             .load(media.getThumbnail())
             .centerCrop()
             .override(CommonUtil.dpTpPx(123, context), CommonUtil.dpTpPx(88, context))
             .placeholder(R.drawable.rectangle_placeholder)
             .skipMemoryCache(true)
             .thumbnail(0.1f)
             .diskCacheStrategy(DiskCacheStrategy.SOURCE)
             .into(videoThumbnail);
        videoTitle.setText(media.getTitle());
        playtime.setText(media.getTime());

        // horizontal spacing depends on the item's position in the list
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(CommonUtil.dpTpPx(123, context), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (firstIndex) {
            // Worked cases: a first item with isNoStarView true gets left 11 and right 0, and any
            // other first item gets 0 and 0. Later items get left 5, plus right 11 only on the
            // last item.
            if (media.isNoStarView()) {
                layoutParam.leftMargin = CommonUtil.dpTpPx(11, context);
                layoutParam.rightMargin = 0;
            } else {
                layoutParam.leftMargin = 0;
                layoutParam.rightMargin = 0;
            }
        } else {
            if (lastIndex) {
                layoutParam.leftMargin = CommonUtil.dpTpPx(5, context);
                layoutParam.rightMargin = CommonUtil.dpTpPx(11, context);
            } else {
                layoutParam.leftMargin = CommonUtil.dpTpPx(5, context);
                layoutParam.rightMargin = 0;
            }
        }
        root.setLayoutParams(layoutParam);
    }

    protected void goToMedia() {
        // Uses the id of the media most recently passed to bind.
        MediaActivity_.intent(context).mediaId(media.getId()).start();
    }

}
