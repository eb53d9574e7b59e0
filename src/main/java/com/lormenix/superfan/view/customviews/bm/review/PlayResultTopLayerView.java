/*
 * Fills the top section of a play result. It shows the star's name and a circular thumbnail, a
 * heart count with a looping animation or a wink image, a randomly chosen sticker, and a title and
 * completion count chosen by priority. bind stores mediaId and priority, which alertMedia later
 * uses to open the alert-media screen. The view fields are not assigned here and must be set
 * before bind runs.
 */
package com.lormenix.superfan.view.customviews.bm.review;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.request.postquestion.PostQuestionResult;
import com.lormenix.superfan.view.activities.AlertMediaActivity_;

import java.util.Random;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class PlayResultTopLayerView extends LinearLayout {
    protected TextView starName;
    protected ImageView starThumbnail;
    protected TextView completeCount;
    protected TextView playResultTitle;
    protected View starThumbnailFrame;
    protected TextView heartCount;
    protected ImageView heartAni;
    ImageView winkIv;
    protected ImageView popupResultText;
    private int mediaId;
    private int priority;
    private Context context;

    /**
     * Five sticker images; bind picks one with an index from 0 to 4.
     */
    private int[] stickers = {R.drawable.popup_result_step_txt_1, R.drawable.popup_result_step_txt_2, R.drawable.popup_result_step_txt_3,
            R.drawable.popup_result_step_txt_4, R.drawable.popup_result_step_txt_5};

    public PlayResultTopLayerView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(PostQuestionResult scripts, int priority, int mediaId) {
        this.mediaId = mediaId;
        this.priority = priority;

        // In the repeat case, the heart animation is hidden, the wink image is shown and fixed
        // text is used instead of a count.
        if(scripts.isPrioritySixRepeat()) {
            starName.setText(scripts.getStarName() + "님이");
            heartAni.setVisibility(View.GONE);
            heartCount.setText("좋아합니다");
            winkIv.setVisibility(View.VISIBLE);
        }else {
            starName.setText(scripts.getStarName() + "의");
            String heartCountText = "하트 " + scripts.getHeartCount() + "개 획득";
            Spannable heartCountSpan = new SpannableString(heartCountText);
            String target = String.valueOf(scripts.getHeartCount());
            // The count is found by indexOf of its decimal string. The prefix holds no digits, so
            // the match is the number itself. Example: a count of 12 after the three-character
            // prefix gives start 3 and end 5.
            int start = heartCountText.indexOf(target);
            int end = start + target.length();


            heartCountSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.playResultHeartCount)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            heartCount.setText(heartCountSpan);

            // The view's background must be an AnimationDrawable, or this cast throws.
            // setOneShot(false) makes the animation loop.
            AnimationDrawable frameAnimation = (AnimationDrawable) heartAni.getBackground();
            frameAnimation.setOneShot(false);
            frameAnimation.start();
            heartAni.setVisibility(View.VISIBLE);
            winkIv.setVisibility(View.GONE);
        }

        // nextInt(5) returns a value from 0 to 4, which matches the five entries in stickers.
        Random random = new Random();
        int randomIndex = random.nextInt(5);

        popupResultText.setImageResource(stickers[randomIndex]);


        // Loads the thumbnail resized to a 79dp square, cropped to a circle, with a round
        // placeholder.
        Glide.with(context).load(scripts.getStarThumbnail4()).centerCrop()
                .placeholder(R.drawable.circle_placeholder)
                .bitmapTransform(new CropCircleTransformation(context))
                .override(CommonUtil.dpTpPx(79,context), CommonUtil.dpTpPx(79, context))
                .into(starThumbnail);
        String completeTxt= "";
        // Priority 6 puts the count before the sentence-count string. Priorities 7 and 8 put a
        // string first, then the count, then a unit literal. Other values leave the title
        // unchanged and completeTxt empty.
        switch (priority) {
            case 6:
                playResultTitle.setText(getResources().getString(R.string.playResultTitleOne));
                completeTxt = "| " + scripts.getCompleteCount() + getResources().getString(R.string.playResultSenCount);
                break;
            case 7:
                playResultTitle.setText(getResources().getString(R.string.playResultTitleTwo));
                completeTxt = "| " + getResources().getString(R.string.playResultSenCountStepTwo) + scripts.getCompleteCount() + "개";
                break;
            case 8:
                playResultTitle.setText(getResources().getString(R.string.playResultTitleThree));
                completeTxt = "| " + getResources().getString(R.string.playResultSenCountStepTwo) + scripts.getCompleteCount() + "개";
                break;
        }
        Spannable spannable = new SpannableString(completeTxt);
        // Only character 0, the leading bar, is coloured blue.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.blue)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        completeCount.setText(spannable);
    }

    /**
     * Uses the mediaId and priority saved by the last bind. Before any bind, both are 0.
     */
    protected void alertMedia() {
        AlertMediaActivity_.intent(context).mediaId(mediaId).priority(priority).start();
    }

}
