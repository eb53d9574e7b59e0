/*
 * Callbacks from suggestion rows: a chosen suggestion, closing the search, and deleting a recent
 * entry at a given position.
 */
package com.lormenix.superfan.view.customviews.search;

public interface MatchingTextListener {

    void getMatchingText(String keyword);
    void closeSearch();
    void deleteRecentSearch(String keyword, int position);
}
