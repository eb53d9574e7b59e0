/*
 * Gathers the lists that make up a search result, plus a map from string keys to string lists,
 * behind Lombok accessors. Two helpers derive views from them: a static one cuts a media list into
 * fixed pages of three items, and an instance one reduces the recent searches to their text
 * strings.
 */
package com.lormenix.superfan.model.rest.response.search;

import com.lormenix.superfan.model.rest.response.discovery.Field;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Data
public class Search {
    private List<String> starsList;
    private List<Field> fields;
    private List<StarResult> stars;
    private List<SearchTag> popularSearch;
    private List<RecentSearch> recentSearch;
    private List<MediaModel> medias;
    private List<MediaModel> weeklyPopular;
    private List<GroupMedia> collections;
    private Map<String, List<String>> tagType;

    // Returns the three items of the given page (0-3) of the weekly list
    public static List<MediaModel> getWeeklyListPageList(List<MediaModel> lists, int page) {
        // A page outside 0-3 matches no case, so the caller gets this empty list back.
        List<MediaModel> list = new ArrayList<>();
        // Page p copies indices 3p to 3p+2, so page 2 gives items 6, 7 and 8; the list must hold
        // at least 3(p+1) items, or get throws.
        switch (page) {
            case 0:
                for (int i = 0; i < 3; i++) {
                    list.add(lists.get(i));
                }

                break;
            case 1:
                for (int i = 3; i < 6; i++) {
                    list.add(lists.get(i));
                }

                break;
            case 2:
                for (int i = 6; i < 9; i++) {
                    list.add(lists.get(i));
                }

                break;
            case 3:
                for (int i = 9; i < 12; i++) {
                    list.add(lists.get(i));
                }

                break;
        }


        return list;
    }

    public List<String> getRecentList() {
        List<String> list = new ArrayList<>();
        // isNotEmpty also accepts null, so a null or empty recentSearch yields an empty list;
        // texts keep their order, and duplicates are kept.
        if (CollectionUtils.isNotEmpty(recentSearch)) {
            for (int i = 0; i < recentSearch.size(); i++) {
                list.add(recentSearch.get(i).getText());
            }
        }
        return list;
    }


}
