/*
 * Fills one row of today's ranking from a Hof record. bind sets the rank label, reward hours,
 * circular thumbnail, heart count and colors, and chooses what tapping the row does. The view
 * fields and pref are null here and must be assigned by the subclass before bind is called. Both
 * branches of each check set every property they touch, so a reused row does not keep state from
 * an earlier record.
 */
package com.lormenix.superfan.view.customviews.rank;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.rx.ui.hof.RankPlaylistListener;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TodayRankView extends LinearLayout {

    View todayRankFrame;
    TextView rank;
    ImageView thumbnail;
    TextView nickName;
    ImageView heartImage;
    TextView heartCount;
    TextView heartTextTv;
    TextView rewardHourTv;
    ImageView ellipseImg;
    ImageView premiumBgIv;
    ImageView premiumIcIv;
    ImageView nonPurchaseBgIv;
    PreferenceUtil_ pref;
    /**
     * Receives row taps: the user's own row asks for level info, and any other row requests that
     * user's playlist.
     */
    private final RankPlaylistListener listener;
    private Context context;

    public TodayRankView(Context context, RankPlaylistListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public void bind(Hof rank) {
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        if(rank.isEllipse()) {
            ellipseImg.setVisibility(View.VISIBLE);
        } else {
            ellipseImg.setVisibility(View.GONE);
        }

        if(rank.isPurchaseUser()) {
            premiumBgIv.setVisibility(VISIBLE);
            premiumIcIv.setVisibility(VISIBLE);
            nonPurchaseBgIv.setVisibility(GONE);
        } else {
            premiumBgIv.setVisibility(GONE);
            premiumIcIv.setVisibility(GONE);
            nonPurchaseBgIv.setVisibility(VISIBLE);
        }

        // Ranks 1 to 10 get a suffix character; anything else, including 0 or negative values,
        // shows just the number.
        if(rank.getRank() > 10 || rank.getRank() < 1) {
            this.rank.setText(String.valueOf(rank.getRank()));
        } else {
            String content = rank.getRank() + "등";
            Spannable span = new SpannableString(content);
            int resId = getResources().getDimensionPixelSize(R.dimen.text_size);

            // Applies the text_size dimension to the suffix only. For rank 10 the content has
            // length 3 and the suffix sits at index 2; for ranks 1 to 9 the length is 2 and the
            // suffix sits at index 1.
            if(content.length() > 2) {
                span.setSpan(new AbsoluteSizeSpan(resId), 2,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setSpan(new AbsoluteSizeSpan(resId), 1,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.rank.setText(span);
        }

        // Made visible first so that a row which an earlier bind hid shows the label again for
        // ranks 1 to 5.
        rewardHourTv.setVisibility(VISIBLE);
        // Hours passed into rank_reward_hour: rank 1 gets 24, rank 2 gets 12, rank 3 gets 6, and
        // ranks 4 and 5 get 1. Every other rank hides the label.
        switch (rank.getRank()) {
            case 1:
                rewardHourTv.setText(getContext().getString(R.string.rank_reward_hour,24));
                break;
            case 2:
                rewardHourTv.setText(getContext().getString(R.string.rank_reward_hour,12));
                break;
            case 3:
                rewardHourTv.setText(getContext().getString(R.string.rank_reward_hour,6));
                break;
            case 4:
            case 5:
                rewardHourTv.setText(getContext().getString(R.string.rank_reward_hour,1));
                break;
            default:
                rewardHourTv.setVisibility(GONE);
                break;
        }

        // Loads the thumbnail center-cropped into a circle at 38 dp square, with a circular
        // placeholder shown while it loads.
        Glide.with(context)
                .load(rank.getThumbnail())
                .placeholder(R.drawable.circle_placeholder)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .override(CommonUtil.dpTpPx(38,context), CommonUtil.dpTpPx(38,context))
                .into(thumbnail);

        this.heartCount.setText(String.valueOf(rank.getHeartCount()));

        // The own row is detected by comparing the record id, turned into a string, with the
        // userId stored in preferences.
        if(String.valueOf(rank.getId()).equals(pref.userId().get())) {
            // The own row shows a fixed label in place of the nickname and uses white text on the
            // ranking highlight background.
            this.nickName.setText("나");
            todayRankFrame.setBackgroundResource(R.drawable.rectangle_ranking_item);
            this.nickName.setTextColor(ContextCompat.getColor(context,R.color.white));
            heartImage.setImageResource(R.drawable.mypage_ic_heart);
            heartCount.setTextColor(ContextCompat.getColor(context,R.color.white));
            heartTextTv.setTextColor(ContextCompat.getColor(context,R.color.white));

            // The listener captures this record, so a click always reports the data from the
            // latest bind.
            todayRankFrame.setOnClickListener(v -> {
                listener.showMyLevelInfo(rank.getNickname(),rank.getLevel(),rank.getHeartCount());
            });
        } else {
            todayRankFrame.setBackgroundResource(R.drawable.base_bg_effect);
            // Only the nickname color depends on purchase status; the heart icon and heart colors
            // are the same either way.
            if(rank.isPurchaseUser()) {
                this.nickName.setTextColor(ContextCompat.getColor(context,R.color.defaultText));
            } else {
                this.nickName.setTextColor(ContextCompat.getColor(context,R.color.scriptbox_btn_text));
            }

            heartImage.setImageResource(R.drawable.mypage_rank_list_heart);
            heartCount.setTextColor(ContextCompat.getColor(context,R.color.myfansim_list_bg));
            heartTextTv.setTextColor(ContextCompat.getColor(context,R.color.myfansim_list_bg));

            this.nickName.setText(rank.getNickname());
            todayRankFrame.setBackgroundResource(R.drawable.base_bg_effect);
            todayRankFrame.setOnClickListener(v -> {
                listener.getRankPlaylist(rank.getId(), rank.getNickname());
            });
        }
    }
}
