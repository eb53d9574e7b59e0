/*
 * Declares the callbacks the presenter uses to hand the screen a liked-media or comment list, to
 * report an empty result for either, and to confirm a deleted comment.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.data.model.my_media_omments.MyMediaComments;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface LikeMediaMvpView extends MvpView {

    void showMyLikeMedias(List<MediaModel> mediaModelList);
    void showEmptyLikeMedias();
    void showMyComments(List<MyMediaComments> myMediaComments);
    void showEmptyComments();
    void deleteSuccess();
}
