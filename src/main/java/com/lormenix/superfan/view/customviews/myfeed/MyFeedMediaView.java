/*
 * Renders one media feed card: tags, a free, owned or key status icon, an elapsed-time label, a
 * circular star avatar, a media thumbnail, text fields and a watch-progress image. bind copies
 * everything from a MediaModel and keeps the model. goToMedia and goToStarAct use that model to
 * open the media or star screen by id; the MyFeedMediaView_ subclass hooks them to clicks on the
 * thumbnail, description, title and star views. That subclass also fills the view fields after
 * inflation, so instances must come from MyFeedMediaView_.build and be bound before any click.
 */
package com.lormenix.superfan.view.customviews.myfeed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.activities.StarActivity_;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MyFeedMediaView extends LinearLayout {

    protected View star;
    protected ImageView starThumbnail;
    protected TextView starName;
    protected TextView starNickname;
    protected TextView videoDescription;
    protected ImageView thumbnail;
    protected TextView playtime;
    protected TextView title;
    protected ImageView percentageImage;
    protected View titleFrame;

    protected View freeIconFrame;

    protected TextView keyCount;

    protected TextView hourDifference;

    protected ImageView newMedia;

    FlexboxLayout tagLayout;

    PreferenceUtil_ pref;

    private Context mContext;
    private MediaModel myFeedMedias;

    public MyFeedMediaView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Reads the id from the model stored by bind, so a click before the first bind finds that
     * field null.
     */
    protected void goToMedia() {
        MediaActivity_.intent(mContext).mediaId(myFeedMedias.getId()).start();
    }

    protected void goToStarAct() {
        StarActivity_.intent(mContext).starId(myFeedMedias.getStarId()).start();
    }

    public void bind(MediaModel myFeedMedias, boolean isDetail) {
        // Clearing first keeps tags from a previous bind off this card. Detail mode adds a
        // TagTextView_ for each entry of getAllTags; otherwise one is added for each entry of
        // getTags.
        tagLayout.removeAllViews();
        if (isDetail) {
            for (int i = 0; i < myFeedMedias.getMediaTag().getAllTags().size(); i++) {
                tagLayout.addView(TagTextView_.build(getContext(), myFeedMedias.getMediaTag().getAllTags().get(i)));
            }
        } else {
            for (int i = 0; i < myFeedMedias.getMediaTag().getTags().size(); i++) {
                tagLayout.addView(TagTextView_.build(getContext(), myFeedMedias.getMediaTag().getTags().get(i)));
            }
        }
        this.myFeedMedias = myFeedMedias;

        // Free takes priority over played, so a free media shows find_key_free even when it has
        // been played. keyCount is shown only in the third case, where the media is neither free
        // nor played.
        if (myFeedMedias.isFreeMedia()) {
            freeIconFrame.setBackgroundResource(R.drawable.find_key_free);
            keyCount.setVisibility(GONE);
        } else if(myFeedMedias.isPlay()) {
            freeIconFrame.setBackgroundResource(R.drawable.find_have);
            keyCount.setVisibility(GONE);
        } else {
            freeIconFrame.setBackgroundResource(R.drawable.find_key);
            keyCount.setVisibility(VISIBLE);
        }

        // A null minute difference hides the label instead of leaving the previous card's text
        // visible.
        if (myFeedMedias.getMinuteDifference() != null) {
            hourDifference.setText(myFeedMedias.getMinuteDifference());
            hourDifference.setVisibility(VISIBLE);
        } else {
            hourDifference.setVisibility(GONE);
        }

        // Prefers starThumbnail0 and falls back to starThumbnail, clipped to a circle at size 40
        // through dpTpPx.
        Glide.with(mContext)
                .load(myFeedMedias.getStarThumbnail0() != null ? myFeedMedias.getStarThumbnail0() : myFeedMedias.getStarThumbnail()).centerCrop().override(CommonUtil.dpTpPx(40.0F, mContext), CommonUtil.dpTpPx(40.0F, mContext))
                .bitmapTransform(new CropCircleTransformation(mContext))
                .placeholder(R.drawable.circle_placeholder)
                .into(starThumbnail);
        // DiskCacheStrategy.SOURCE keeps the downloaded source data in Glide's disk cache.
        Glide.with(mContext)
                .load(myFeedMedias.getThumbnail()).centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(thumbnail);

        starName.setText(myFeedMedias.getStarName());
        videoDescription.setText(myFeedMedias.getDescription());
        starNickname.setText(myFeedMedias.getStarNickname());
        playtime.setText(myFeedMedias.getTime());

        title.setText(myFeedMedias.getTitle());

        // The progress image appears only for media that has been played; unplayed media hides it
        // whatever its percentage.
        if (!myFeedMedias.isPlay()) {
            percentageImage.setVisibility(GONE);
        } else {
            percentageImage.setVisibility(VISIBLE);

            // Mapping: 100 or more shows step 3, above 33 shows step 2, and any other value
            // shows step 1. For example, 33 shows step 1, and 50 and 99 show step 2.
            if (myFeedMedias.getPercentage() >= 100) {
                percentageImage.setImageResource(R.drawable.clip_step_3);
            } else if (myFeedMedias.getPercentage() > 33) {
                percentageImage.setImageResource(R.drawable.clip_step_2);
            } else if (myFeedMedias.getPercentage() == 33) {
                percentageImage.setImageResource(R.drawable.clip_step_1);
            } else {
                percentageImage.setImageResource(R.drawable.clip_step_1);
            }
        }
    }
}
