/*
 * Splits a feed response's media list into today's block and the rest. getTodayMedias rebuilds a
 * reused list from the head of result through the first item flagged as today's first, and
 * getNewMediasPageOne copies result and then removes those entries.
 */
package com.lormenix.superfan.rx.data.model.myfeed;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.collections4.CollectionUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class MyFeedMediaResponse extends BaseResponse {
    private List<MediaModel> result;
    private List<MediaModel> todayMedias = new ArrayList<>();

    // Medias from the start of the result up to and including the first one flagged as today's first
    private List<MediaModel> getTodayMedias() {
        todayMedias.clear();
        if (CollectionUtils.isNotEmpty(result)) {
            int start = 0;
            int end = 0;

            for (int position = 0; position < result.size(); position++) {
                if (result.get(position).isTodayFirst()) {
                    // With the flag on index 2, end becomes 3 and indices 0 to 2 count as today's;
                    // with no flagged item, end stays 0 and the list stays empty.
                    end = position + 1;
                    break;
                }
            }
            if (end > 0) {
                for (int position = start; position < end; position++) {
                    todayMedias.add(result.get(position));
                }
            }
        }
        return todayMedias;
    }

    public List<MediaModel> getNewMediasPageOne() {
        List<MediaModel> newMediasFirstPage = new ArrayList<>();
        newMediasFirstPage.addAll(result);
        // result must be non-null here; removeAll drops every element equal to a today item,
        // including later duplicates.
        newMediasFirstPage.removeAll(getTodayMedias());
        return newMediasFirstPage;
    }
}
