/*
 * Fills a continue-studying card from a MediaModel. bind rebuilds the tag chips, loads the
 * thumbnail and a progress-step icon through Glide, sets the title and time, and makes the card
 * open the media screen. The view fields stay null until a subclass assigns them after inflation,
 * so bind must run after that.
 */
package com.lormenix.superfan.view.customviews.newmyfeed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

public class ContinueStudyingView extends LinearLayout {
    LinearLayout root;
    TextView time;
    ImageView thumbnail;
    TextView starName;
    TextView titleTv;
    ImageView stepIv;
    FlexboxLayout tagLayout;

    public ContinueStudyingView(Context context) {
        super(context);
    }

    public void bind(MediaModel media) {

        // Clearing first keeps chips from an earlier bind from piling up when the card is reused.
        tagLayout.removeAllViews();
        for (int i = 0; i < media.getMediaTag().getTags().size(); i++) {
            tagLayout.addView(TagTextView_.build(getContext(), media.getMediaTag().getTags().get(i)));
        }

        Glide.with(getContext())
                .load(media.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .into(thumbnail);
        // A percentage above 33 picks the step3 icon: 34 shows step3, while 33 or less shows
        // step2.
        Glide.with(getContext())
                .load(media.getPercentage() > 33 ? R.drawable.myfeed_btn_step3 : R.drawable.myfeed_btn_step2)
                .into(stepIv);
        titleTv.setText(media.getTitle());

        time.setText(media.getTime());

        // The lambda captures this media, so binding again replaces the listener with the new
        // media's id.
        root.setOnClickListener(view -> MediaActivity_.intent(getContext()).mediaId(media.getId()).start());
    }

}
