/*
 * Renders one script row of a play result. It shows the subscription text and the English line
 * with the selected phrase coloured. For superfan scripts it adds a level icon and an optional
 * comment. The view fields are not set here: IncompletePlayResultView_ assigns them on inflation,
 * and that must happen before bind is called.
 */
package com.lormenix.superfan.view.customviews.bm.review;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.question.Scripts;

public class IncompletePlayResultView extends FrameLayout {

    protected TextView subscription;
    protected TextView englishSubscription;
    protected TextView comment;
    protected TextView commentDescription;
    protected View commentFrame;
    protected ImageView levelIcon;
    private Context context;

    public IncompletePlayResultView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(Scripts scripts, int priority) {
        Spannable spannable = new SpannableString(scripts.getEnglishSubscription());
        //영작만 하이라이트 놓은 것과 같이 보여주도록
        String selected = scripts.getSelected();
        int start = scripts.getEnglishSubscription().indexOf(selected);
        int end = start < 0 ? 0 : start + selected.length();
        // The icon is hidden first, so only levels 1 to 3 make it visible. Any other level keeps
        // it hidden.
        levelIcon.setVisibility(GONE);

        if (scripts.isSuperfan()) {  // 스타가 하이라이트 해놓은 것이 있을 경우 (슈퍼팬 아이콘이 달려잇는 경우)
            // With no description, the row shows the subscription plus the whole English line. The
            // selected phrase is drawn in superFanText and the rest in defaultText.
            if (scripts.getDescription() == null) {
                subscription.setText(scripts.getSubscription());
                englishSubscription.setTextColor(ContextCompat.getColor(context, R.color.defaultText));
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.superFanText)),
                        start < 0 ? 0 : start, end > scripts.getEnglishSubscription().length() ? scripts.getEnglishSubscription().length() : end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                englishSubscription.setText(spannable);
            } else {
                // With a description, the row shows the description plus only the selected phrase,
                // all in superFanText.
                subscription.setText(scripts.getDescription());
                englishSubscription.setText(scripts.getSelected());
                englishSubscription.setTextColor(ContextCompat.getColor(context, R.color.superFanText));
            }
            switch (scripts.getLevel()) {
                case 1:
                    levelIcon.setImageResource(R.drawable.ic_lv1_n);
                    levelIcon.setVisibility(VISIBLE);
                    break;
                case 2:
                    levelIcon.setImageResource(R.drawable.ic_lv2_n);
                    levelIcon.setVisibility(VISIBLE);
                    break;
                case 3:
                    levelIcon.setImageResource(R.drawable.ic_lv3_n);
                    levelIcon.setVisibility(VISIBLE);
                    break;
            }
            // The comment frame appears only for a non-null comment. commentDescription is never
            // set in this method.
            if (scripts.getComment() != null) {
                commentFrame.setVisibility(View.VISIBLE);
                comment.setText(scripts.getComment());
            } else {
                commentFrame.setVisibility(GONE);
            }

        }else{      // 일반적인 (슈퍼팬 아이콘이 달리지 않은 경우)
            // Plain row: the selected phrase is drawn in userSelectText, with no level icon and no
            // comment frame.
            subscription.setText(scripts.getSubscription());
            englishSubscription.setTextColor(ContextCompat.getColor(context, R.color.defaultText));
            levelIcon.setVisibility(GONE);

            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.userSelectText)),
                    start < 0 ? 0 : start, end > scripts.getEnglishSubscription().length() ? scripts.getEnglishSubscription().length() : end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            englishSubscription.setText(spannable);
            commentFrame.setVisibility(GONE);
        }
    }
}
