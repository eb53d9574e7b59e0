/*
 * Fills one script row with its subtitle texts and switches which step frames show for the current
 * step. bind stores the row position and the listener. showAnswer and the step 3–4 tap handler
 * later use them to tell AnswerTouch whether the answer is now shown. Tapping the hidden-answer
 * frame calls showAnswer, and tapping the revealed text hides it again, so the two taps toggle.
 */
package com.lormenix.superfan.view.customviews.beforevideo;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.question.Scripts;

public class BeforeVideoScriptView extends LinearLayout {

    FrameLayout stepOneFrame;
    LinearLayout stepTwoFrame;
    FrameLayout stepThreeFrame;
    ImageView touchGuideIv;
    TextView koreanSub;
    TextView engSub;
    TextView comment;
    View titleFrame;
    TextView title;

    View normalLine;
    View lastLine;


    private int mPosition;
    private AnswerTouch mListener;


    public BeforeVideoScriptView(Context context) {
        super(context);
    }

    /**
     * Call this after the views are looked up. A null scripts throws here, and a null listener
     * throws on the first tap.
     */
    public void bind(int position, int step, Scripts scripts, AnswerTouch answerTouch) {
        mPosition = position;
        mListener = answerTouch;

        if (scripts.isScriptLastItem()) {
            lastLine.setVisibility(VISIBLE);
            normalLine.setVisibility(INVISIBLE);
        } else {
            lastLine.setVisibility(GONE);
            normalLine.setVisibility(VISIBLE);
        }

        // Prefers the description and falls back to the subscription only when the description is
        // null.
        if (scripts.getDescription() == null) {
            koreanSub.setText(scripts.getSubscription());
        } else {
            koreanSub.setText(scripts.getDescription());
        }

        // For superfan rows the second line shows the selected text instead of the English
        // subtitle.
        if (scripts.isSuperfan()) {
            engSub.setText(scripts.getSelected());
        } else {
            engSub.setText(scripts.getEnglishSubscription());
        }

        if (scripts.getComment() == null) {
            comment.setVisibility(GONE);
        } else {
            comment.setVisibility(VISIBLE);
            comment.setText(scripts.getComment());
        }

        // Only the row at position 2 shows the title and the touch guide.
        if (position == 2) {
            titleFrame.setVisibility(VISIBLE);
            touchGuideIv.setVisibility(VISIBLE);

        } else {
            titleFrame.setVisibility(GONE);
            touchGuideIv.setVisibility(INVISIBLE);
        }

        // Cleared first, so a reused row keeps no tap handler from an earlier step 3 or 4 bind.
        engSub.setOnClickListener(null);
        switch (step) {
            case 1:
                title.setText(getContext().getString(R.string.before_video_title1));
                stepOneFrame.setVisibility(VISIBLE);
                stepTwoFrame.setVisibility(GONE);
                break;
            case 2:
                title.setText(getContext().getString(R.string.before_video_title2));
                stepTwoFrame.setVisibility(VISIBLE);
                engSub.setVisibility(VISIBLE);
                stepOneFrame.setVisibility(GONE);
                stepThreeFrame.setVisibility(GONE);
                break;
            case 3:
            case 4:
                title.setText(getContext().getString(R.string.before_video_title3));
                stepOneFrame.setVisibility(GONE);
                engSub.setVisibility(GONE);
                stepTwoFrame.setVisibility(VISIBLE);
                stepThreeFrame.setVisibility(VISIBLE);
                engSub.setOnClickListener(view -> {
                    engSub.setVisibility(GONE);
                    stepThreeFrame.setVisibility(VISIBLE);
                    mListener.hideGuide(mPosition, false);
                });
                break;
        }
        // Overrides the switch for steps 3 and 4. A row whose guide was hidden shows the English
        // text; otherwise the guide frame covers it.
        if (step > 2) {
            if (scripts.isHideGuide()) {
                engSub.setVisibility(VISIBLE);
                stepThreeFrame.setVisibility(GONE);
            } else {
                stepThreeFrame.setVisibility(VISIBLE);
                engSub.setVisibility(GONE);
            }
        }
    }


    /**
     * Reports true, so the listener knows the answer is revealed. The engSub handler reports false
     * for the reverse.
     */
    void showAnswer() {
        stepThreeFrame.setVisibility(GONE);
        touchGuideIv.setVisibility(GONE);
        engSub.setVisibility(VISIBLE);
        mListener.hideGuide(mPosition, true);
    }

    public interface AnswerTouch {
        void hideGuide(int position, boolean isHide);
    }
}
