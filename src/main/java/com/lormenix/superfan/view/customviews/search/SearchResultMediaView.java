/*
 * A media search result row. It shows the title, star name and description with the keyword passed
 * through CommonUtil.setTextColorSpan, a thumbnail loaded with Glide, and an icon for the media's
 * access state. bind also sets the row's own layout params: it hides the frame title unless asked
 * to show it, and gives only the last row a bottom margin and a visible bottom line. Tapping the
 * row starts MediaActivity_ with the media id.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.MediaActivity_;

public class SearchResultMediaView extends LinearLayout {

    TextView description;

    TextView title;

    TextView starName;

    FrameLayout searchMediaRoot;

    ImageView thumbnail;

    View frameTitle;

    View bottomLine;

    TextView keyIcon;

    ImageView freeIcon;

    public SearchResultMediaView(Context context) {
        super(context);
    }

    /**
     * New params are built on every call, so values from an earlier bind never carry over.
     */
    public void bind(MediaModel mediaModel, boolean showFrameTitle, boolean isLast, String keyword) {
        LayoutParams layoutParams = new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

        if(showFrameTitle) frameTitle.setVisibility(VISIBLE);
        else                    frameTitle.setVisibility(GONE);

        // The last row gets the margin and the visible bottom line. Other rows hide the line and
        // reset the margin to 0, so a reused row does not keep them.
        if(isLast){
            layoutParams.bottomMargin = CommonUtil.dpTpPx(27.0F, getContext());
            bottomLine.setVisibility(VISIBLE);
        }else {
            bottomLine.setVisibility(GONE);
            layoutParams.bottomMargin = 0;
        }

        // Replaces any layout params the parent had assigned.
        setLayoutParams(layoutParams);

        // The description is shown only for a non-null, non-empty keyword and is cleared
        // otherwise. Title and star name are set whatever the keyword is.
        if(keyword != null && keyword.length() > 0){
            description.setText(CommonUtil.setTextColorSpan(getContext(), mediaModel.getDescription(), keyword));
        }else {
            description.setText("");
        }

        title.setText(CommonUtil.setTextColorSpan(getContext(), mediaModel.getTitle(), keyword));
        starName.setText(CommonUtil.setTextColorSpan(getContext(), mediaModel.getStarName(), keyword));

        // The image is center-cropped into a size given by dpTpPx of 87 and 63, with a placeholder
        // shown while it loads. DiskCacheStrategy.SOURCE caches the fetched source data on disk.
        Glide.with(getContext())
                .load(mediaModel.getThumbnail())
                .centerCrop()
                .override(CommonUtil.dpTpPx(87.0F, getContext()), CommonUtil.dpTpPx(63.0F, getContext()))
                .placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnail);

        // The lambda captures mediaModel, so each bind points the click at the id of the item
        // bound last.
        searchMediaRoot.setOnClickListener(view -> MediaActivity_.intent(getContext()).mediaId(mediaModel.getId()).start());
        // Free media takes precedence over isPlay. Free media shows clip_icon_free2, playable
        // media shows clip_icon_have, and keyIcon is shown in place of freeIcon only when neither
        // is true.
        if(mediaModel.isFreeMedia()){
            freeIcon.setImageResource(R.drawable.clip_icon_free2);
            freeIcon.setVisibility(VISIBLE);
            keyIcon.setVisibility(GONE);
        }else if(mediaModel.isPlay()){
            freeIcon.setImageResource(R.drawable.clip_icon_have);
            freeIcon.setVisibility(VISIBLE);
            keyIcon.setVisibility(GONE);
        }else {
            freeIcon.setVisibility(GONE);
            keyIcon.setVisibility(VISIBLE);
        }
    }
}
