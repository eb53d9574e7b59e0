/*
 * Fills one podium entry. bind sets the frame's top margin and background by rank, switches the
 * purchase badges, loads a circular thumbnail and fills in the level and heart counts. It compares
 * the entry's id with the stored user id to decide the shown name and what a tap does. The user's
 * own entry opens level info, and anyone else's opens their playlist through the listener.
 */
package com.lormenix.superfan.rx.ui.hof;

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
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.hof.Hof;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HofTopThreeView extends LinearLayout {

    PreferenceUtil_ pref;
    ImageView userThumbnail;
    View rankRoot;
    View rankBgFrame;
    TextView rankTv;
    ImageView premiumBgIv;
    ImageView nonPurchaseBgIv;
    ImageView premiumIcIv;
    TextView nickNameTv;
    TextView fanLevelTv;
    TextView hearCountTv;

    public HofTopThreeView(Context context) {
        super(context);
    }


    public void bind(Hof hof, RankPlaylistListener listener) {

        // A fresh params object on each bind, so a recycled view never keeps the previous rank's
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Rank 1 stays at the top while ranks 2 and 3 are pushed down by 60dp; any other rank
        // leaves the margin at zero and the background unchanged.
        switch (hof.getRank()) {
            case 1:
                layoutParams.topMargin = 0;
                rankBgFrame.setBackgroundResource(R.drawable.mypage_rank_best_1);
                break;
            case 2:
                layoutParams.topMargin = CommonUtil.dpTpPx(60f, getContext());
                rankBgFrame.setBackgroundResource(R.drawable.mypage_rank_best_2);
                break;
            case 3:
                layoutParams.topMargin = CommonUtil.dpTpPx(60f, getContext());
                rankBgFrame.setBackgroundResource(R.drawable.mypage_rank_best_3);
                break;
        }

        rankBgFrame.setLayoutParams(layoutParams);

        rankTv.setText(String.valueOf(hof.getRank()));

        // All three badge views are set on both branches, so a recycled view always matches the
        // current entry.
        if (hof.isPurchaseUser()) {
            premiumBgIv.setVisibility(VISIBLE);
            nonPurchaseBgIv.setVisibility(GONE);
            premiumIcIv.setVisibility(VISIBLE);
        } else {
            premiumBgIv.setVisibility(GONE);
            nonPurchaseBgIv.setVisibility(VISIBLE);
            premiumIcIv.setVisibility(GONE);
        }

        // The image is resized to a 38dp square and cropped to a circle before it is shown.
        Glide.with(getContext())
                .load(hof.getThumbnail())
                .centerCrop()
                .override(CommonUtil.dpTpPx(38f, getContext()), CommonUtil.dpTpPx(38f, getContext()))
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(userThumbnail);

        fanLevelTv.setText("" + hof.getLevel());
        hearCountTv.setText("" + hof.getHeartCount());

        // The int id is turned into a string to compare with the stored user id, e.g. 42 matches
        // "42"; a match shows a fixed label instead of the nickname.
        if(String.valueOf(hof.getId()).equals(pref.userId().get())){
            nickNameTv.setText("나");
            rankRoot.setOnClickListener(view -> {
                listener.showMyLevelInfo(hof.getNickname(), hof.getLevel(), hof.getHeartCount());
            });
        }else{
            nickNameTv.setText(hof.getNickname());
            rankRoot.setOnClickListener(view -> {
                listener.getRankPlaylist(hof.getId(), hof.getNickname());
            });
        }

    }
}
