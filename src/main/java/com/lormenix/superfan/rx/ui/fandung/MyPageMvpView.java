/*
 * Callbacks a my-page presenter uses to show page data, a page of learning media together with its
 * page number, or an empty state given a media length.
 */
package com.lormenix.superfan.rx.ui.fandung;

import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.data.model.mypage.MyPage;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface MyPageMvpView extends MvpView {
    void showMyPage(MyPage myPage);
    void showLearningMedia(List<MediaModel> mediaModels, int page);

    void showEmptyMedia(int mediaLength);
}
