/*
 * Callbacks that take a search word to hide or to delete.
 */
package com.lormenix.superfan.rx.ui.rx_search;

public interface PopularRecentSearchInterface {
    void getSearchHide(String displayWord);

    void deleteSearchHide(String deleteString);
}
