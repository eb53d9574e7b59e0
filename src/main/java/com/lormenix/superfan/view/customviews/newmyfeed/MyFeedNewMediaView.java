/*
 * Fills a new-media feed card from a MediaModel. bind rebuilds the tag chips, chooses between a
 * free badge, an owned badge and a key icon, and loads the thumbnail. It also sets the title, time
 * and star name, and routes taps on the card and on the title to the media screen. A subclass
 * assigns the view fields after inflation, so bind must come after that.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import org.apache.commons.collections4.CollectionUtils;

public class MyFeedNewMediaView extends LinearLayout {
    public MyFeedNewMediaView(Context context) {
        super(context);
    }

    LinearLayout newMediaRoot;
    ImageView freeIcon;
    TextView time;
    ImageView thumbnail;
    TextView starName;
    TextView keyIcon;
    TextView title;
    FlexboxLayout tagLayout;


    public void bind(MediaModel media) {
        // Clearing first keeps chips from a previous bind from accumulating on a reused card.
        tagLayout.removeAllViews();
        // isNotEmpty is false for a null or empty list, so no chips are added in either case.
        if (CollectionUtils.isNotEmpty(media.getMediaTag().getTags())) {
            for (int i = 0; i < media.getMediaTag().getTags().size(); i++) {
                tagLayout.addView(TagTextView_.build(getContext(), media.getMediaTag().getTags().get(i)));
            }
        }


        // Free takes precedence over played: media that is both shows the free badge. The key icon
        // is shown, and the badge hidden, only when neither holds.
        if (media.isFreeMedia()) {
            freeIcon.setImageResource(R.drawable.clip_icon_free2);
            freeIcon.setVisibility(VISIBLE);
            keyIcon.setVisibility(GONE);
        } else if (media.isPlay()) {
            freeIcon.setImageResource(R.drawable.clip_icon_have);
            freeIcon.setVisibility(VISIBLE);
            keyIcon.setVisibility(GONE);
        } else {
            freeIcon.setVisibility(GONE);
            keyIcon.setVisibility(VISIBLE);
        }
        // DiskCacheStrategy.SOURCE makes Glide keep the original downloaded data on disk rather
        // than the cropped result.
        Glide.with(getContext())
                .load(media.getThumbnail())
                .centerCrop().placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnail);

        title.setText(media.getTitle());
        time.setText(media.getTime());
        starName.setText(media.getStarName());

        // Both listeners capture this media, so binding again points the card and the title at the
        // new id.
        newMediaRoot.setOnClickListener(view -> MediaActivity_.intent(getContext()).mediaId(media.getId()).start());
        title.setOnClickListener(view -> MediaActivity_.intent(getContext()).mediaId(media.getId()).start());
    }


}
