/*
 * Shows one row of a full-script list that can serve as a selection list or a result list. bind
 * fills the row from a FullScripts item, choosing between a check button and a replay button and
 * deciding whether the subtitle block is shown. It highlights the selected phrase only while the
 * item is playing, sets colors by playing state, and applies the preferred text size and line
 * mode. Row taps and replay taps call goToScene and replayClicked, and the check button calls
 * ScriptSelect.select, each with the position stored by the last bind. Nothing in this class
 * assigns the view fields or pref, so they must be set before bind runs.
 */
package com.lormenix.superfan.view.customviews.bm.complete;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.full.FullScripts;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TestFullScriptView extends LinearLayout {

    private Context context;

    View testFrame;

    protected TextView subscription;
    protected TextView englishSubscription;
    protected TextView comment;

    protected ImageView replayBtn;
    ImageView checkBtnIv;

    /**
     * Row index from the last bind; the click listeners read it when tapped, not when created.
     */
    private int position;
    private boolean replay = false;
    /**
     * Source for the round thumbnail; null selects the bundled icon.
     */
    private final String teachThumbnail;


    protected View commentFrame;
    protected View subFrame;
    View btnFrame;
    protected PreferenceUtil_ pref;


    protected TextView commentDescription;

    ImageView thumbnail;
    private FullScriptUpdatePosition listener;
    /**
     * Receives check-button taps while the row is checkable.
     */
    private final ScriptSelect scriptSelectInterface;

    public TestFullScriptView(Context context, FullScriptUpdatePosition listener, String teachThumbnail, ScriptSelect scriptSelectInterface) {
        super(context);
        this.context = context;
        this.listener = listener;

        this.teachThumbnail = teachThumbnail;
        this.scriptSelectInterface = scriptSelectInterface;
    }

    /**
     * checkable swaps the replay button for a check button. isResult shows the subtitle block only
     * for checked items and hides the button frame while keeping its space.
     */
    public void bind(FullScripts item, int viewPosition, int videoPosition, boolean checkable, boolean isResult) {


        if (isResult) {
            if (item.isChecked()) {
                subFrame.setVisibility(VISIBLE);
            } else {
                subFrame.setVisibility(GONE);
            }
            btnFrame.setVisibility(INVISIBLE);
        } else {
            subFrame.setVisibility(VISIBLE);
            btnFrame.setVisibility(VISIBLE);
        }

        // In check mode the row frame is disabled and a new listener is attached on each bind. The
        // listener reads position at tap time, so it reports the index from the latest bind. The
        // button's selected state mirrors item.isChecked.
        if (checkable) {
            testFrame.setEnabled(false);
            checkBtnIv.setVisibility(VISIBLE);
            replayBtn.setVisibility(GONE);
            checkBtnIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scriptSelectInterface.select(position);
                }
            });
            if (item.isChecked()) {
                checkBtnIv.setSelected(true);
            } else {
                checkBtnIv.setSelected(false);
            }

        } else {
            testFrame.setEnabled(true);
            checkBtnIv.setVisibility(GONE);
            replayBtn.setVisibility(VISIBLE);
        }
        // Text size is reapplied on every bind, so a changed preference shows on rebound rows.
        setTextSize(pref.textSize().get());

        this.position = viewPosition;
        subFrame.setBackgroundResource(R.color.full_watch_sub_bg_normal);

        subscription.setText(item.getSubscription());
        // Loads the thumbnail as an 18 dp circle, center-cropped; a null thumbnail falls back to
        // the bundled icon.
        Glide
                .with(context)
                .load(teachThumbnail == null ?  R.drawable.clip_icon_superfan : teachThumbnail)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .override(CommonUtil.dpTpPx(18, context), CommonUtil.dpTpPx(18, context))
                .into(thumbnail);

        // Highlights only when a phrase is selected and the row is playing; every other row gets
        // plain English text.
        if (item.getSelected() != null && item.isPlaying()) {
            try {
                int startSelected;
                Spannable spanText = new SpannableString(item.getEnglishSubscription());
                // If the phrase is not in the text, the highlight starts at 0 and runs for the
                // phrase length. For example, "hello" on the text "hi" gives 0 to 5, which the
                // superfan branch clamps to 2.
                if (item.getEnglishSubscription().contains(item.getSelected())){
                    startSelected = item.getEnglishSubscription().indexOf(item.getSelected());
                }else{
                    startSelected = 0;
                }

                int endSelected = startSelected + item.getSelected().length();

                if (item.isSuperfan()) {
                    spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.superFanText)), startSelected < 0 ? 0 : startSelected, endSelected > item.getEnglishSubscription().length() ? item.getEnglishSubscription().length() : endSelected, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    // The range is used here without clamping; an end past the text length throws
                    // and lands in the catch below.
                    spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.userSelectText)), startSelected, endSelected, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                englishSubscription.setText(spanText);
            }catch (Exception e){
                // fall back to the plain text when the span range is invalid
                englishSubscription.setText(item.getEnglishSubscription());
            }

        } else {
            englishSubscription.setText(item.getEnglishSubscription());
        }


        if (item.getComment() != null) {
            commentFrame.setVisibility(VISIBLE);
            comment.setText(item.getComment());
        } else {
            commentFrame.setVisibility(GONE);
        }

        // The playing row gets the quiz background with default text colors; other rows use the
        // normal background with successSaveText for every text view.
        if (item.isPlaying()) {

            subFrame.setBackgroundResource(R.color.quizBackground);
            subscription.setTextColor(ContextCompat.getColor(context, R.color.defaultText));
            englishSubscription.setTextColor(ContextCompat.getColor(context, R.color.defaultText));
            comment.setTextColor(ContextCompat.getColor(context, R.color.commentText));
            commentDescription.setTextColor(ContextCompat.getColor(context, R.color.defaultText));

        } else {

            subFrame.setBackgroundResource(R.color.full_watch_sub_bg_normal);
            subscription.setTextColor(ContextCompat.getColor(context, R.color.successSaveText));
            englishSubscription.setTextColor(ContextCompat.getColor(context, R.color.successSaveText));
            comment.setTextColor(ContextCompat.getColor(context, R.color.successSaveText));
            commentDescription.setTextColor(ContextCompat.getColor(context, R.color.successSaveText));

        }
        // Replay state is reset from the item on each bind, so a rebound row does not keep an
        // earlier toggle.
        replay = item.isReplaying();
        if (item.isReplaying()) {

            replayBtn.setImageResource(R.drawable.clip_btn_replay2_s);
        } else {

            replayBtn.setImageResource(R.drawable.clip_btn_replay2_n);

        }
        // The frame is made visible first, so only an unrecognised mode hides it; a missing
        // preference counts as BOTH.
        testFrame.setVisibility(VISIBLE);
        if (pref.subscriptionMode().getOr("BOTH").equals("BOTH")){
            subscription.setVisibility(View.VISIBLE);
            englishSubscription.setVisibility(View.VISIBLE);
        }else if(pref.subscriptionMode().getOr("BOTH").equals("ENGLISH")){
            englishSubscription.setVisibility(View.VISIBLE);
            subscription.setVisibility(GONE);
        }else if (pref.subscriptionMode().getOr("BOTH").equals("KOREAN")){
            subscription.setVisibility(View.VISIBLE);
            englishSubscription.setVisibility(GONE);
        }else{
            testFrame.setVisibility(INVISIBLE);
        }

        // Every row has 18 dp horizontal and 10 dp top padding; the row matching videoPosition
        // gets 56 dp at the bottom instead of 10.
        if (viewPosition == videoPosition){
            subFrame.setPadding(CommonUtil.dpTpPx(18, context), CommonUtil.dpTpPx(10, context), CommonUtil.dpTpPx(18, context), CommonUtil.dpTpPx(56, context));
        }else{
            subFrame.setPadding(CommonUtil.dpTpPx(18, context), CommonUtil.dpTpPx(10, context), CommonUtil.dpTpPx(18, context), CommonUtil.dpTpPx(10, context));
        }

    }

    /**
     * Reports the tapped row; when replay is on, it also sends a replay value of false for this
     * position.
     */
    protected void goToScene() {
        listener.fullScriptUpdatePosition(position);

        if (replay){
            listener.fullReplayer(false, position);
        }
    }

    /**
     * Flips the replay state and icon, then sends the new state with the row position to the
     * listener.
     */
    protected void replayClicked(){
        if (replay) {
            replayBtn.setImageResource(R.drawable.clip_btn_replay2_n);
            replay = false;
        } else {
            replayBtn.setImageResource(R.drawable.clip_btn_replay2_s);
            replay = true;
        }

        listener.fullReplayer(replay, position);

    }

    void setCheckBtnIv(){

    }



    /**
     * Callbacks for row taps and replay toggles, both keyed by row position.
     */
    public interface FullScriptUpdatePosition {
        void fullScriptUpdatePosition(int position);
        void fullReplayer(boolean replaying, int position);

    }

    /**
     * Levels 1 to 3 set sizes in dip (level 3 gives 21, 22 and 17 for source, English and
     * comment); other values leave the sizes unchanged.
     */
    private void setTextSize(int textS){
        switch (textS) {
            case 1:
                subscription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                englishSubscription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                comment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);


                break;
            case 2:

                subscription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                englishSubscription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                comment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                break;
            case 3:

                subscription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
                englishSubscription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                comment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);

                break;
            default:
                break;
        }
    }

    /**
     * Called with the row position when the row's check button is tapped.
     */
    public interface ScriptSelect {
        void select(int position);
    }
}
