/*
 * Shows a full-screen, transparent dialog with a ViewPager of recommendation pages for one star.
 * newInstance puts the star and one randomly chosen banner into the arguments, and onCreate reads
 * them back to build the PagerAdapter. The adapter turns the star's recommended media into pages
 * and may add a banner page and a star page in front of them. onViewCreated sets up the pager and
 * picks the opening page, and onStart stretches the window. A tap on the close icon or the pager
 * root dismisses the dialog.
 */
package com.lormenix.superfan.view.customviews.media.recommend_dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.banner.BannerRecommend;
import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.model.rest.response.media.RecommendMedias;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RecommendMediaPagerDialog extends DialogFragment {

    private PagerAdapter adapter;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.recommendViePager)
    ViewPager recommendViePager;

    /**
     * True when the viewer is not yet a fan of the star; onCreate sets it, and onViewCreated uses
     * it to choose the opening page.
     */
    private boolean showStar = false;

    public static RecommendMediaPagerDialog newInstance(MediaStar mediaStar, List<BannerRecommend> bannerRecommendList) {

        RecommendMediaPagerDialog dialog = new RecommendMediaPagerDialog();

        Bundle args = new Bundle();
        args.putSerializable("mediaStar", mediaStar);
        if (bannerRecommendList != null && !bannerRecommendList.isEmpty()) {
            // Only one banner is stored: with three banners, nextInt(3) gives 0, 1 or 2 and that
            // entry is kept. A null or empty list stores nothing, so onCreate reads a null banner
            // and no banner page is added.
            args.putSerializable("bannerRecommend", bannerRecommendList.get(new Random().nextInt(bannerRecommendList.size())));
        }
        dialog.setArguments(args);

        return dialog;
    }

    /**
     * Both the close icon and the pager root call this, and any exception from dismiss is
     * swallowed, so the tap then does nothing.
     */
    @OnClick({R.id.close, R.id.pagerRoot})
    public void closeDialog() {
        try {
            dismiss();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        MediaStar mediaStar = (MediaStar) arguments.getSerializable("mediaStar");
        BannerRecommend bannerRecommend = (BannerRecommend) arguments.getSerializable("bannerRecommend");
        // The adapter is built before any view exists so onViewCreated can attach it; the child
        // fragment manager makes the page fragments belong to this dialog.
        adapter = new PagerAdapter(getChildFragmentManager(), mediaStar, bannerRecommend);
        showStar = !mediaStar.isFan();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            try {
                // This runs on every start; if the window cannot be resized, the dialog is
                // dismissed rather than shown at the wrong size.
                dialog.getWindow().setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
            } catch (Exception ignored) {
                dismiss();
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_media_recommend_popup_pager, container, false);
        ButterKnife.bind(this, view);
        // requestFeature only works before the window gets its content, which the dialog fragment
        // sets after this method returns; the transparent background removes the default dialog
        // frame.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // With clipping off and a 24dp page margin, neighbouring pages can draw into the pager's
        // padding; an offscreen limit of two keeps up to two pages alive on each side.
        recommendViePager.setClipToPadding(false);
        recommendViePager.setPageMargin(CommonUtil.dpTpPx(24f, getContext()));
        recommendViePager.setOffscreenPageLimit(2);
        recommendViePager.setAdapter(adapter);

        // For a non-fan the star page sits at position 0, so opening on position 1 shows the next
        // page with the star page to its left. For a fan there is no star page, and position 0 is
        // the first banner or media page.
        if (showStar) {
            recommendViePager.setCurrentItem(1);
        } else {
            recommendViePager.setCurrentItem(0);
        }
    }

    private class PagerAdapter extends FragmentStatePagerAdapter {

        /**
         * These type codes are compared with RecommendMedias.getType, and any other value shows a
         * RecommendMediaFragment. The constructor inserts the STAR and REALCLASS entries, while
         * BM_TYPE entries come only from the star's own list.
         */
        private static final int BM_TYPE = 1;

        private static final int STAR = 2;
        private static final int REALCLASS = 3;

        private GlobalClass app = ((GlobalClass) getActivity().getApplicationContext());

        private final BannerRecommend banner;
        private final List<RecommendMedias> recommendMediasList;

        private final MediaStar mediaStar;


        PagerAdapter(FragmentManager fm, MediaStar mediaStar, BannerRecommend bannerRecommend) {
            super(fm);
            this.mediaStar = mediaStar;
            this.banner = bannerRecommend;
            this.recommendMediasList = new ArrayList<>();
            this.recommendMediasList.addAll(mediaStar.getRecommendMedias());
            // Pages are prepended: the star page ends up first, then the banner page, then the media
            if (!app.getPref().purchaseUser().get() && this.banner != null) {
                this.recommendMediasList.add(0, new RecommendMedias().setType(REALCLASS));
            }

            if (!mediaStar.isFan()) {
                this.recommendMediasList.add(0, new RecommendMedias().setType(STAR));
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (recommendMediasList.get(position).getType() == STAR) {
                return RecommendStarFragment.newInstance(mediaStar);
            }
            if (recommendMediasList.get(position).getType() == BM_TYPE) {
                return RecommendBmFragment.newInstance();
            }
            if (recommendMediasList.get(position).getType() == REALCLASS) {
                return RecommendRealFragment.newInstance(banner);
            }
            return RecommendMediaFragment.newInstance(recommendMediasList.get(position));
        }

        @Override
        public int getCount() {
            return recommendMediasList.size() > 0 ? recommendMediasList.size() : 0;
        }
    }
}
