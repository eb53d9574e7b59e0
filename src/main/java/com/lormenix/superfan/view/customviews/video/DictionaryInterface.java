/*
 * Callbacks to the host for dictionary lookups and for picking a word.
 */
package com.lormenix.superfan.view.customviews.video;

public interface DictionaryInterface {
    /**
     * 단어저장 여부
     */
    void search(String word, boolean isSaved);

    void setWord(String word);
}
