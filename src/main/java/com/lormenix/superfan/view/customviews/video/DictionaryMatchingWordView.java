/*
 * Row showing one suggested word; tapping it hands the word to setWord.
 */
package com.lormenix.superfan.view.customviews.video;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DictionaryMatchingWordView extends LinearLayout  {

    private final DictionaryInterface dictionaryInterface;

    public DictionaryMatchingWordView(Context context, DictionaryInterface dictionaryInterface) {
        super(context);
        this.dictionaryInterface = dictionaryInterface;
    }

    TextView matchingWord;

    /**
     * matchingWord must be assigned before this is called, or setText throws.
     */
    public void bind(String matchWord) {
        matchingWord.setText(matchWord);
        matchingWord.setOnClickListener(v -> dictionaryInterface.setWord(matchWord));
    }
}
