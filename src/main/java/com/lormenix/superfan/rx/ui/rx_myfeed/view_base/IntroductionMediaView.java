/*
 * One introduction media card. bindTo fills the tags, thumbnail, title, time and star name from a
 * MediaModel, and makes a click on the card open MediaActivity_ for that media id. The view fields
 * are assigned by IntroductionMediaView_ and must be set before bindTo runs.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed.view_base;

import android.content.Context;
import android.view.View;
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

public class IntroductionMediaView extends LinearLayout {


  View root;

  ImageView mediaThumbnailIv;
  TextView mediaTimeTv;
  ImageView thumbnailCorner;
  TextView titleTv;
  FlexboxLayout tagLayout;
  TextView starNameTv;

  public IntroductionMediaView(Context context) {
    super(context);
  }

  public void bindTo(MediaModel mediaModel) {
    // Tag layout
    // Old tag views are removed before new ones are added, because the adapter reuses cards.
    tagLayout.removeAllViews();
    // getMediaTag() must be non-null here; a null or empty tag list simply leaves no tags.
    if(CollectionUtils.isNotEmpty(mediaModel.getMediaTag().getTags())) {
      for(int i=0; i<mediaModel.getMediaTag().getTags().size(); i++) {
        tagLayout.addView(TagTextView_.build(getContext(), mediaModel.getMediaTag().getTags().get(i)));
      }
    }

    // Thumbnail
    Glide.with(getContext())
        .load(mediaModel.getThumbnail())
        .centerCrop()
        .placeholder(R.drawable.rectangle_placeholder)
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .into(mediaThumbnailIv);

    // Text is overwritten on each bind, so a reused card shows none of its previous media's text.
    titleTv.setText(mediaModel.getTitle());
    mediaTimeTv.setText(mediaModel.getTime());
    starNameTv.setText(mediaModel.getStarName());

    // Event
    root.setOnClickListener(view -> {
      // The listener captures this bind's model and replaces any earlier one, so a reused card
      // opens the media it now shows.
      MediaActivity_.intent(getContext())
          .mediaId(mediaModel.getId())
          .start();
    });
  }
}
