/*
 * Callback for asking a caller to apply or clear sorting by popularity.
 */
package com.lormenix.superfan.view.customviews.category;

public interface SortInterface {
    void sortByPopularity(boolean isSortApplied);
}
