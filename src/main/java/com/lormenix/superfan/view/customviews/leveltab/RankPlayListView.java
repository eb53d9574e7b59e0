/*
 * Shows one ranked playlist item with a thumbnail, time, title and star name. Tapping the playlist
 * frame opens the media screen for the bound item. For items of type 1 it also shows an appeal
 * banner with the user's nickname and a store button, and it adds a larger bottom margin. Views,
 * pref and app are filled in by RankPlayListView_, so instances must come from its build. bind
 * stores the item in result, which goToMedia reads later.
 */
package com.lormenix.superfan.view.customviews.leveltab;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.rankplaylist.RankPlaylist;
import com.lormenix.superfan.view.activities.MediaActivity_;
import com.lormenix.superfan.view.activities.WebViewPGActivity_;

public class RankPlayListView extends LinearLayout {

    protected TextView time, starName, title, youtubeErrorMsg, appealText;
    protected ImageView thumbnail, pandaImg, goToStoreBtn;
    protected View playlistFrame, rankAppealFrame, frame;
    protected FrameLayout blackFrame;

    private RankPlaylist result;
    protected PreferenceUtil_ pref;
    protected GlobalClass app;
    private Context context;

    public RankPlayListView(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Reads result, so the click must come after bind; before bind, result is null.
     */
    protected void goToMedia(){
        MediaActivity_.intent(context)
                .mediaId(result.getMediaId())
                .start();
    }

    public void bind(RankPlaylist rankPlaylist) {
        result = rankPlaylist;
        // Loads the thumbnail at 125 by 86 dp, centre-cropped, with a rectangle placeholder.
        Glide.with(context)
                .load(rankPlaylist.getThumbnail())
                .centerCrop()
                .placeholder(R.drawable.rectangle_placeholder)
                .override(CommonUtil.dpTpPx(125, context), CommonUtil.dpTpPx(86, context))
                .into(thumbnail);

        time.setText(rankPlaylist.getTime());

        title.setText(rankPlaylist.getTitle());
        starName.setText(rankPlaylist.getName());

        // Fresh parameters on every bind replace whatever the previous item set on frame, so
        // margins never carry over between items.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Type 1 gets a 30dp bottom margin where the appeal frame and panda image are shown; any
        // other type gets 12dp with both hidden.
        if (rankPlaylist.getType() == 1) {
            params.bottomMargin = CommonUtil.dpTpPx(30, context);
            rankAppealFrame.setVisibility(View.VISIBLE);
            pandaImg.setVisibility(View.VISIBLE);
            // Concatenates the appeal string resource, the stored nickname and a fixed suffix.
            String text = context.getString(R.string.appeal_ranklist) + pref.nickname().get() + "님도 가능해요!";
            Spannable spannable = new SpannableString(text);
            // Assumes the resource text contains this literal substring; if it does not, indexOf
            // gives -1 and setSpan throws for the negative start.
            int startIndex = text.indexOf("46.8분");
            int endIndex = startIndex + "46.8분".length();
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.my_feed_random02)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            appealText.setText(spannable);
            rankAppealFrame.setVisibility(View.VISIBLE);
            // Replaced on every type-1 bind; opens the store web page, whose URL is built from the
            // stored user id, -1 and the device id.
            goToStoreBtn.setOnClickListener(v -> {
                WebViewPGActivity_
                        .intent(context)
                        .text(context.getResources().getString(R.string.goToStore))
                        .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                        .start();
            });

        } else {
            rankAppealFrame.setVisibility(View.GONE);
            pandaImg.setVisibility(View.GONE);
            params.bottomMargin = CommonUtil.dpTpPx(12, context);
        }

        frame.setLayoutParams(params);

    }
}
