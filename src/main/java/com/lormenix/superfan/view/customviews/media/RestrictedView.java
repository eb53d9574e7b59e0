/*
 * Renders one script line. bind fills the English text, a secondary line and an optional comment
 * from a Scripts object, and shows the title frame only for the last item. When the script has a
 * selected fragment, its first occurrence in the English text is coloured: the superfan colour if
 * isSuperfan is true, otherwise the user-selection colour. The TextView fields are set by a
 * subclass after inflation, so bind must run after that.
 */
package com.lormenix.superfan.view.customviews.media;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.question.Scripts;

public class RestrictedView extends LinearLayout {

    TextView subscription;
    TextView englishSubscription;
    TextView comment;
    View line;
    View titleFrame;

    private Context context;
    public RestrictedView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(Scripts script, boolean isLastItem) {
        if (isLastItem) {
            titleFrame.setVisibility(VISIBLE);
        }
        else {
            titleFrame.setVisibility(GONE);
        }

        if (script.getSelected() != null) {
            Spannable spannable = new SpannableString(script.getEnglishSubscription());
            // Any exception thrown while locating or applying the span falls back to showing the
            // uncoloured English text.
            try {
                // indexOf gives -1 when the selected text is absent. Nothing is then coloured.
                // Otherwise the end is clamped to the text length.
                int spanStart = script.getEnglishSubscription().indexOf(script.getSelected());
                int spanEnd = spanStart + script.getSelected().length();
                if (spanStart < 0) {
                    // The selected text is absent, so the text is shown without colouring.
                }
                else if (script.isSuperfan()) {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.superFanText)), spanStart < 0 ? 0 : spanStart, spanEnd > script.getEnglishSubscription().length() ? script.getEnglishSubscription().length() : spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else {
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.userSelectText)), spanStart < 0 ? 0 : spanStart, spanEnd > script.getEnglishSubscription().length() ? script.getEnglishSubscription().length() : spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                englishSubscription.setText(spannable);
            }
            catch (Exception e) {
                englishSubscription.setText(script.getEnglishSubscription());
            }
        }
        else {
            englishSubscription.setText(script.getEnglishSubscription());
        }
        // The description, when present, takes the place of the subscription text.
        if (script.getDescription() == null) {
            subscription.setText(script.getSubscription());
        }
        else {
            subscription.setText(script.getDescription());
        }

        // A null comment hides the comment view entirely rather than leaving an empty line.
        if (script.getComment() != null) {
            comment.setText(script.getComment());
            comment.setVisibility(VISIBLE);
        }
        else {
            comment.setVisibility(GONE);
        }
    }
}
