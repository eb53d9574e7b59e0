/*
 * Callbacks through which the presenter hands the screen the user's thumbnail and star list.
 */
package com.lormenix.superfan.rx.ui.after_feed;

import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface AfterFeedMvpView extends MvpView {

    void showMyThumbnail(String thumbnail);

    void showMyStar(List<MyStarResult> results);
}
