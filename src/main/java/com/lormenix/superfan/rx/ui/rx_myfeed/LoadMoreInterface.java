/*
 * Single-method callback that asks its implementer to load more content.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed;

public interface LoadMoreInterface {
    void loadMore();
}
