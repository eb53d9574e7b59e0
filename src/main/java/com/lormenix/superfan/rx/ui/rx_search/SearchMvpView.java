/*
 * Callbacks the search presenter invokes on the main thread: full landing content, a recent-list
 * refresh after a search or deletion, keyword results with or without stars, an empty result, a
 * popular-item refresh, scroll-to-top and forwarded back-button events.
 */
package com.lormenix.superfan.rx.ui.rx_search;

import com.lormenix.superfan.model.rest.response.search.Search;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface SearchMvpView extends MvpView {

    void refreshRecent(Search search, List<String> recentList);
    void showSearchResult(List<MediaModel> medias);
    void showSearchContent(Search search);
    void deleteSearchSuccess(String keyword);
    void refreshPopularMedia(int pos);
    void showSearchResultWithStar(List<MediaModel> medias, List<StarResult> stars);
    void backBtnEventFromMain(int eventType);
    void showNoResult();
    void scrollToTop();
}
