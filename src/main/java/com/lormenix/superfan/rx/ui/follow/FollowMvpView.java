/*
 * Callbacks the follow presenter uses to push results to the screen, on top of the loading and
 * error hooks it calls from MvpView.
 */
package com.lormenix.superfan.rx.ui.follow;

import com.lormenix.superfan.model.rest.response.category.CategoryGroup;
import com.lormenix.superfan.model.rest.response.category.CategoryStars;
import com.lormenix.superfan.model.rest.response.feed.FeedField;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface FollowMvpView extends MvpView {

    void showFields(List<FeedField> feedFields);

    void showGroupList(List<CategoryGroup> groups);

    void hideGroupList();

    /**
     * on is the direction of the request that succeeded, true for a fan request.
     */
    void fanSuccess(boolean on);

    void showMyStarCount(int count);

    void showStars(List<CategoryStars> starList);
}
