/*
 * Renders one ranking row from a Hof item: rank label, avatar, level, heart count, premium badge
 * and colours. bind is the only entry point. When the item's id matches the stored user id, it
 * switches to the signed-in user's styling and reads level, heart count and thumbnail from pref
 * instead of the item. The views and pref are left null here and are filled by HofView_, so rows
 * must be built through HofView_.build before bind is called. Row taps go to the
 * RankPlaylistListener given at construction.
 */
package com.lormenix.superfan.rx.ui.hof;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.hof.Hof;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HofView extends LinearLayout {

    /**
     * Receives row taps; which callback fires depends on whether bind saw the signed-in user's
     * row.
     */
    private RankPlaylistListener listener;

    private Context context;

    protected View rankingFrame;

    protected TextView rank;

    protected ImageView thumbnail;

    protected TextView userNickname;

    protected TextView userLevel;

    protected TextView heartCount;

    protected TextView fanLevel;

    protected TextView heart;

    protected View myFanSimBar;

    /**
     * After bind exactly one badge state is visible: either the premium background and icon
     * together, or the non-purchase background alone.
     */
    ImageView premiumBgIv, premiumIcIv, nonPurchaseBgIv;

    /**
     * Only stores the arguments; the child views stay null until HofView_ inflates the layout.
     */
    public HofView(Context context, RankPlaylistListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Assigned in HofView_.init_; bind reads the user id, level, heart count, thumbnail and
     * purchase flag from it.
     */
    protected PreferenceUtil_ pref;

    public void bind(Hof item, int position, boolean isFinal) {

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtil.dpTpPx(54, context));
        if (isFinal) {
            params.bottomMargin = CommonUtil.dpTpPx(10, context);
        } else {
            params.bottomMargin = 0;
        }

        // Ranks 1 to 10 get a styled label whose number is position plus 3, e.g. position 0 gives
        // "3등" and position 7 gives "10등"; other ranks show the bare number.
        if (item.getRank() <= 10 && item.getRank() >= 1) {
            CharSequence word = (position + 3) + "등";

            Spannable wordSpan = new SpannableString(word);

            int textSize = getResources().getDimensionPixelSize(R.dimen.text_size);

            // resize the trailing suffix character after the rank number
            if (word.length() > 2) {
                // For a two-digit label such as "10등" the suffix is at index 2; a one-digit label
                // like "3등" takes the else branch with the suffix at index 1.
                wordSpan.setSpan(new AbsoluteSizeSpan(textSize), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                wordSpan.setSpan(new AbsoluteSizeSpan(textSize), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            rank.setText(wordSpan);

        } else {
            rank.setText(String.valueOf(item.getRank()));
        }

        String thumbUrl = "";

        // The numeric id is compared as text with the stored user id, so an id of 42 matches a
        // stored "42".
        if (String.valueOf(item.getId()).equals(pref.userId().get())) {
            userLevel.setText("" + pref.userLevel().getOr(0));
            heartCount.setText(pref.myHeartCount().getOr(null));
            thumbUrl = pref.myThumbnail().get();
            userNickname.setText("나");
            rankingFrame.setBackgroundResource(R.drawable.rectangle_ranking_item);
            userNickname.setTextColor(ContextCompat.getColor(context, R.color.white));
            fanLevel.setTextColor(ContextCompat.getColor(context, R.color.white));
            heart.setTextColor(ContextCompat.getColor(context, R.color.white));
            userLevel.setTextColor(ContextCompat.getColor(context, R.color.white));
            heartCount.setTextColor(ContextCompat.getColor(context, R.color.white));
            myFanSimBar.setBackgroundResource(R.color.white);

            // The dialog gets the item's nickname, level and heart count, not the stored values
            // shown in the row.
            rankingFrame.setOnClickListener(view -> listener.showMyLevelInfo(item.getNickname(), item.getLevel(), item.getHeartCount()));


            // Premium state for the signed-in row comes from the local purchase flag, not from the
            // item.
            if (pref.purchaseUser().get()) {
                premiumBgIv.setVisibility(VISIBLE);
                premiumIcIv.setVisibility(VISIBLE);
                nonPurchaseBgIv.setVisibility(GONE);
            } else {
                premiumBgIv.setVisibility(GONE);
                premiumIcIv.setVisibility(GONE);
                nonPurchaseBgIv.setVisibility(VISIBLE);
            }


        } else {


            // Another user's premium badge and nickname colour both follow item.isPurchaseUser.
            if (item.isPurchaseUser()) {
                premiumBgIv.setVisibility(VISIBLE);
                premiumIcIv.setVisibility(VISIBLE);
                nonPurchaseBgIv.setVisibility(GONE);
            } else {
                premiumBgIv.setVisibility(GONE);
                premiumIcIv.setVisibility(GONE);
                nonPurchaseBgIv.setVisibility(VISIBLE);
            }

            if (item.isPurchaseUser()) {

                userNickname.setTextColor(ContextCompat.getColor(context, R.color.defaultText));
            } else {
                userNickname.setTextColor(ContextCompat.getColor(context, R.color.scriptbox_btn_text));
            }


            userLevel.setText(String.valueOf(item.getLevel()));
            heartCount.setText(String.valueOf(item.getHeartCount()));
            thumbUrl = item.getThumbnail();
            userNickname.setText(item.getNickname());
            // Sets the frame, text colours and bar that the signed-in branch also sets, so the
            // row's look depends only on the current item.
            rankingFrame.setBackgroundResource(R.color.transparent);
            fanLevel.setTextColor(ContextCompat.getColor(context, R.color.rank_fan_text));
            heart.setTextColor(ContextCompat.getColor(context, R.color.rank_fan_text));
            userLevel.setTextColor(ContextCompat.getColor(context, R.color.rank_fan_text));
            heartCount.setTextColor(ContextCompat.getColor(context, R.color.rank_fan_text));
            myFanSimBar.setBackgroundResource(R.color.rank_fan_text);

            rankingFrame.setOnClickListener(v -> listener.getRankPlaylist(item.getId(), item.getNickname()));
        }

        // Loads the thumbnail chosen by the branch into a 38dp circle-cropped image, showing the
        // placeholder while it loads and caching the source on disk.
        Glide.with(context)
                .load(thumbUrl)
                .placeholder(R.drawable.circle_placeholder)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .override(CommonUtil.dpTpPx(38, context), CommonUtil.dpTpPx(38, context))
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(thumbnail);
    }
}
