/*
 * Callbacks a search screen uses to run a search, show the search bar, go back and remove a recent
 * entry.
 */
package com.lormenix.superfan.view.customviews.search;

public interface DoSearchingListener {

    void search(String keyword);
    void showRealSearchBar();
    void backBtnClicked();
    void deleteRecentSearch(String text);
}
