/*
 * Shows one row of a script list. bind fills it from a CompleteScripts item: the source and
 * English lines, a colored highlight of the selected phrase, an optional comment, the playing and
 * replay state, and the line visibility chosen in preferences. Taps on the row and on the replay
 * button arrive through goToScene and replayClicked. Both report to the UpdatePosition listener
 * with the row position stored by the last bind. The view fields and pref are assigned only by the
 * TestCompleteScriptView_ subclass, so bind needs an instance built there.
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
import com.lormenix.superfan.model.rest.response.complete.CompleteScripts;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TestCompleteScriptView extends LinearLayout {

    private Context context;

    protected TextView subscription;
    protected TextView englishSubscription;
    protected TextView comment;

    protected ImageView replayBtn;

    /**
     * Row index from the last bind; the click handlers report this value, so it follows whatever
     * item the row currently shows.
     */
    private int position;
    /**
     * Replay toggle for this row, reset from the item on each bind and flipped by replayClicked.
     */
    private boolean replay = false;
    /**
     * Image source for the round comment icon; null selects the bundled app icon.
     */
    private final String teachThumbnail;


    protected View completeListFrame;
    protected View completeListLine;
    protected View completeSubFrame;
    protected View commentFrame;

    protected PreferenceUtil_ pref;


    protected TextView commentDescription;
    ImageView commentIcon;

    private UpdatePosition listener;

    public TestCompleteScriptView(Context context, UpdatePosition listener, String teachThumbnail) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.teachThumbnail = teachThumbnail;
    }

    /**
     * viewPosition is this row's index, and videoPosition picks the row that gets extra bottom
     * padding. Text size is applied first, so every bind picks up a changed preference.
     */
    public void bind(CompleteScripts item, int viewPosition, int videoPosition) {
        setTextSize(pref.textSize().get());
        // Loads the icon as an 18 dp circle, center-cropped; a null thumbnail falls back to the
        // bundled drawable.
        Glide
                .with(context)
                .load(teachThumbnail == null ?  R.drawable.clip_icon_superfan : teachThumbnail)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(context))
                .override(CommonUtil.dpTpPx(18, context), CommonUtil.dpTpPx(18, context))
                .into(commentIcon);

        this.position = viewPosition;
        subscription.setText(item.getSubscription());
        Spannable spanText = new SpannableString(item.getEnglishSubscription());


        int startSelected = item.getEnglishSubscription().indexOf(item.getSelected());
        int endSelected = startSelected + item.getSelected().length();

        // highlight the selected phrase when it is found, clamped to the bounds of the english text
        if (startSelected >= 0 && item.isSuperfan()) {
            // Superfan picks use the superFanText color; other selections use userSelectText.
            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.superFanText)), startSelected < 0 ? 0 : startSelected, endSelected > item.getEnglishSubscription().length() ? item.getEnglishSubscription().length() : endSelected, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (startSelected >= 0) {
            spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.userSelectText)), startSelected < 0 ? 0 : startSelected, endSelected > item.getEnglishSubscription().length() ? item.getEnglishSubscription().length() : endSelected, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        englishSubscription.setText(spanText);

        if (item.getComment() != null) {
            commentFrame.setVisibility(VISIBLE);
            comment.setText(item.getComment());
        } else {
            commentFrame.setVisibility(GONE);
        }
        // The playing row shows its divider line on the list background color; other rows hide the
        // line but keep its space (INVISIBLE) on white.
        if (item.isPlaying()) {
            completeSubFrame.setEnabled(true);

            completeListLine.setVisibility(VISIBLE);


            completeListFrame.setBackgroundResource(R.color.complete_list_bg);
        } else {
            completeSubFrame.setEnabled(true);

            completeListLine.setVisibility(INVISIBLE);


            completeListFrame.setBackgroundResource(R.color.white);

        }
        replay = item.isReplaying();
        if (item.isReplaying()) {
            replayBtn.setImageResource(R.drawable.clip_btn_replay2_s);
        } else {
            replayBtn.setImageResource(R.drawable.clip_btn_replay2_n);

        }
        // A missing mode preference counts as BOTH. An unrecognised value changes neither line's
        // visibility, so the row keeps whatever an earlier bind set.
        if (pref.subscriptionMode().getOr("BOTH").equals("BOTH")){
            subscription.setVisibility(View.VISIBLE);
            englishSubscription.setVisibility(View.VISIBLE);
        }else if(pref.subscriptionMode().getOr("BOTH").equals("ENGLISH")){
            englishSubscription.setVisibility(View.VISIBLE);
            subscription.setVisibility(GONE);
        }else if (pref.subscriptionMode().getOr("BOTH").equals("KOREAN")){
            subscription.setVisibility(View.VISIBLE);
            englishSubscription.setVisibility(GONE);
        }

        // Only the row whose index equals videoPosition gets 56 dp of bottom padding; every other
        // row has its padding cleared to zero.
        if (viewPosition == videoPosition){
            completeListFrame.setPadding(0, 0, 0, CommonUtil.dpTpPx(56, context));
        }else{
            completeListFrame.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Reports the tapped row. If replay was on, it is turned off and the listener is told replay
     * false for this row.
     */
    protected void goToScene() {
        listener.updatePosition(position);

        if (replay){
            replay = false;
            listener.replay(replay, position);
        }
    }

    /**
     * Flips the replay state, switches the icon to match and passes the new state with the row
     * position to the listener.
     */
    protected void replayClicked(){
        if (replay) {
            replayBtn.setImageResource(R.drawable.clip_btn_replay2_n);
            replay = false;

        } else {
            replayBtn.setImageResource(R.drawable.clip_btn_replay2_s);
            replay = true;
        }

        listener.replay(replay, position);

    }


    /**
     * Callbacks to the list's owner for row selection and replay toggling, both keyed by row
     * position.
     */
    public interface UpdatePosition {
        void updatePosition(int position);
        void replay(boolean replaying, int position);

    }

    /**
     * Levels 1 to 3 set the source, English and comment sizes in dip (level 2 gives 17, 18 and
     * 14); any other value leaves the sizes unchanged.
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
}
