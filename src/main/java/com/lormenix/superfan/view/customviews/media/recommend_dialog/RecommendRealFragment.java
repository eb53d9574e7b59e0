/*
 * Shows one recommendation banner passed in through the fragment arguments. newInstance stores the
 * banner as a Serializable, onCreateView inflates the layout and binds the four views, and
 * onViewCreated fills them and wires the button. When getWebLink is Boolean.TRUE, the button opens
 * the banner's URL with an ACTION_VIEW intent; otherwise it starts WebViewPGActivity_ with the
 * banner's title as text and the same URL.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.banner.BannerRecommend;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;

/**
 * The "real class" page of the recommendations: the banner's title, image and text, and a button
 * that opens the banner's link: in the browser when it is a web link, else as a store page.
 */
public class RecommendRealFragment extends Fragment {

    private static final String BANNER = "bannerRecommend";

    @BindView(R.id.payAdTitle) TextView payAdTitle;
    @BindView(R.id.payAdImage) ImageView payAdImage;
    @BindView(R.id.payAdText) TextView payAdText;
    @BindView(R.id.goToStore) TextView goToStore;

    /**
     * Arguments survive re-creation of the fragment, so the banner is read back from them instead
     * of being kept in a field.
     */
    public static RecommendRealFragment newInstance(BannerRecommend bannerRecommend) {
        RecommendRealFragment fragment = new RecommendRealFragment();
        Bundle args = new Bundle();
        args.putSerializable(BANNER, bannerRecommend);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_media_recommend_bm, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BannerRecommend banner = (BannerRecommend) getArguments().getSerializable(BANNER);
        // A null banner leaves the views as the layout drew them and the button without a
        // listener.
        if (banner == null) {
            return;
        }
        payAdTitle.setText(banner.getTitle());
        payAdText.setText(banner.getText());
        Glide.with(this).load(banner.getImage()).into(payAdImage);
        goToStore.setOnClickListener(v -> {
            // Boolean.TRUE.equals treats a null flag as false, so such banners take the
            // WebViewPGActivity_ path.
            if (Boolean.TRUE.equals(banner.getWebLink())) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getWebLinkUrl())));
            } else {
                WebViewPGActivity_.intent(getContext()).text(banner.getTitle()).url(banner.getWebLinkUrl()).start();
            }
        });
    }
}
