/*
 * Callbacks the play-result presenter uses to hand the view a question's play result and a list of
 * banner dialogs.
 */
package com.lormenix.superfan.rx.ui.playresult;

import com.lormenix.superfan.model.rest.request.postquestion.PostQuestionResult;
import com.lormenix.superfan.model.rest.response.banner.BannerDialog;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface PlayResultMvpView extends MvpView {
    void showPlayResult(PostQuestionResult postQuestionResult);

    void showBanner(List<BannerDialog> bannerResults);
}
