/*
 * Holds one saved dictionary entry and builds display text from it. getMergedMeaning joins the
 * meanings into one string and deletes empty entries from the stored list as it goes, so calling
 * it changes the entry. getSpanExample colours the word inside the example sentence and may append
 * a speaker icon.
 */
package com.lormenix.superfan.rx.data.model.dictionary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.igaworks.impl.CommonFrameworkImpl;
import com.lormenix.superfan.R;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DictionaryMySaved {
    private int level;
    private String word;
    private String exampleWord;
    private String exampleMeaning;
    private List<String> meaningList;
    private String speakUs;
    private String speakUk;
    private String exampleSpeak;
    private String englishSubscription;
    private String mediaThumbnail;
    private String mediaTitle;
    private int mediaId;
    private int scriptId;
    private boolean open;

    /**
     * Numbers the meanings when more than one remains, for example ["run", "", "go"] becomes "1.
     * run    2. go    ". A single meaning is returned bare, and an empty list yields an empty
     * string. A null list, or a null element in a list of two or more, throws.
     */
    public String getMergedMeaning() {
        String tempMeaning = "";
        if (meaningList.size() > 1) {
            for (int i = 0; i < meaningList.size(); i ++) {
                if (meaningList.get(i).length() < 1) {
                    // Removing an element shifts the later ones down, so i is stepped back to
                    // recheck the same index.
                    meaningList.remove(i);
                    i--;
                }
            }

            // The size is checked again because the removals may leave one entry or none.
            if (meaningList.size() > 1) {
                for (int i = 0; i < meaningList.size(); i ++) {
                    tempMeaning += (i + 1) + ". " + meaningList.get(i) + "    ";
                }
            } else if (meaningList.size() == 1) {
                tempMeaning = meaningList.get(0);
            }

            return tempMeaning;
        } else if (meaningList.size() == 1) {
            return meaningList.get(0);
        } else {
            return tempMeaning;
        }
    }

    public SpannableString getSpanExample(Context context) {
        if (word != null && exampleWord != null) {
            // The three trailing spaces give the speaker icon a character to replace at the end.
            SpannableString spannableString = new SpannableString(exampleWord + "   ");
            int start = 0;
            int end = 0;
            if (exampleWord.contains(word)) {
                start = exampleWord.indexOf(word);
                end = start + word.length();
            }

            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(context, R.color.rank_twenty_four_hour)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );

            if (exampleSpeak != null) {
                try {
                    // The drawable is loaded with CommonFrameworkImpl.getContext(), not with the
                    // context parameter.
                    Drawable imgDrawable = ContextCompat.getDrawable(CommonFrameworkImpl.getContext(), R.drawable.box_btn_speaker);
                    // ImageSpan needs bounds set to draw the drawable; here it uses the drawable's
                    // intrinsic size.
                    imgDrawable.setBounds(0, 0, imgDrawable.getIntrinsicWidth(), imgDrawable.getIntrinsicHeight());
                    ImageSpan imgSpan = new ImageSpan(imgDrawable, DynamicDrawableSpan.ALIGN_BASELINE);

                    // The icon replaces the last of the three appended spaces.
                    spannableString.setSpan(
                            imgSpan,
                            spannableString.length() - 1,
                            spannableString.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                } catch (Exception e) {
                    // the speaker icon is optional; the text is returned without it
                }

            }

            return spannableString;
        } else {
            // Returns null when either the word or the example is missing, so callers must check
            // before using the result.
            return null;
        }
    }
}
