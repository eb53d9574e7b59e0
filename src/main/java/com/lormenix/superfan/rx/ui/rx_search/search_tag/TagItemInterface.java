/*
 * Callback a tag adapter uses to report a tag whose selection just changed.
 */
package com.lormenix.superfan.rx.ui.rx_search.search_tag;

import com.lormenix.superfan.rx.data.model.rx_tag.TagModel;

public interface TagItemInterface {
    void setTag(TagModel tagModel);
}
