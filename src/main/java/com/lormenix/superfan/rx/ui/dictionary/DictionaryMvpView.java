/*
 * Callbacks through which the dictionary presenter hands the screen its word lists, a saved word
 * and the result of a delete.
 */
package com.lormenix.superfan.rx.ui.dictionary;

import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface DictionaryMvpView extends MvpView {
    void setWordsList(List<String> mediaWords, List<String> saveWords);

    void saveSuccess(String word);

    void deleteSuccess();
}
