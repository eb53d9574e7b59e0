/*
 * Contract between RxMyFeedPresenter and the feed screen. The presenter calls these methods, plus
 * showLoading, hideLoading and networkError from MvpView, on the main thread after each request or
 * bus event.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed;

import com.lormenix.superfan.model.rest.response.newmyfeed.NewMyFeedResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface MyFeedMvpView extends MvpView {
    void success(NewMyFeedResult newMyFeedResult);
    void addNewMedia(List<MediaModel> list);
    void hidePullToRefresh();
    void scrollToTop();
    void showNewUpdatedMediaDialog(int mediaCount);
}
