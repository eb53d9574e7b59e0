/*
 * Shows one recommended video as a page of the recommendation dialog. newInstance stores the
 * RecommendMedias in the arguments and onCreate reads it back. onCreateView inflates the card and
 * binds its views with ButterKnife, and onViewCreated fills the text, thumbnail, a random button
 * image and a row of tags. Taps on the thumbnail or on the button frame open the media screen for
 * the item's id.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.media.RecommendMedias;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.customviews.tag.TagTextView_;

import java.util.Random;

public class RecommendMediaFragment extends Fragment {
    /**
     * Argument key shared by newInstance and onCreate; both must use the same key for the item to
     * be found again when the fragment is recreated.
     */
    private static final String RECOMMENDED_MEDIA = "recommendedMedia";
    private RecommendMedias recommendMedia;
    @BindView(R.id.thumbnail) ImageView thumbnail;
    @BindView(R.id.time) TextView time;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.description) TextView description;
    @BindView(R.id.popupBtnImage) ImageView popupBtnImage;
    @BindView(R.id.goToMediaFrame) FrameLayout goToMediaFrame;
    @BindView(R.id.root) LinearLayout root;
    @BindView(R.id.tagLayout) FlexboxLayout tagLayout;

    private int[] randomBg = {
            R.drawable.clip_popup_btn_1,
            R.drawable.clip_popup_btn_2,
            R.drawable.clip_popup_btn_3,
            R.drawable.clip_popup_btn_4,
            R.drawable.clip_popup_btn_5
    };

    public static RecommendMediaFragment newInstance(RecommendMedias param1) {
        RecommendMediaFragment fragment = new RecommendMediaFragment();
        Bundle args = new Bundle();
        args.putSerializable(RECOMMENDED_MEDIA, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments recommendMedia stays null, so the fragment has to be created through
        // newInstance before its view is built.
        if (getArguments() != null) {
            recommendMedia = (RecommendMedias) getArguments().getSerializable(RECOMMENDED_MEDIA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_media_recommend_video_items, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide shows the rectangle placeholder until the thumbnail loads, then centre-crops the
        // image to the ImageView.
        Glide.with(getContext()).load(recommendMedia.getThumbnail()).centerCrop().placeholder(R.drawable.rectangle).into(thumbnail);
        time.setText(recommendMedia.getTime());
        description.setText(recommendMedia.getDescription());
        title.setText(recommendMedia.getTitle());
        Random rand = new Random();
        // Picks an index from 0 to 4, one for each of the five button images.
        int  n = rand.nextInt(5);
        popupBtnImage.setImageResource(randomBg[n]);
        thumbnail.setOnClickListener(v -> goToMedia());
        goToMediaFrame.setOnClickListener(v -> goToMedia());
        // Clears any children the inflated layout brings before adding one tag view per entry of
        // the media's tag list.
        tagLayout.removeAllViews();
        for (int i = 0; i < recommendMedia.getMediaTag().getTags().size(); i++) {
            // Each tag is cast to String, so a non-string entry throws ClassCastException here.
            String tempTag = (String) recommendMedia.getMediaTag().getTags().get(i);
            View tagTextView = TagTextView_.build(getContext(), tempTag);
            tagLayout.addView(tagTextView);
        }
    }

    private void goToMedia(){
        MediaActivity_.intent(getContext())
                .mediaId(recommendMedia.getId())
                .start();
    }
}
