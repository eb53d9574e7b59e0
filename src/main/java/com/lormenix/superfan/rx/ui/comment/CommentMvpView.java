/*
 * Screen callbacks driven by the presenter, on top of MvpView: show the list, show the empty
 * state, and confirm a post, delete or report.
 */
package com.lormenix.superfan.rx.ui.comment;

import com.lormenix.superfan.rx.data.model.media.MediaComment;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface CommentMvpView extends MvpView {

    void showMediaComment(List<MediaComment> data);
    void showEmptyComment();

    void postCommentSuccess();
    void deleteCommentSuccess();
    void reportCommentSuccess();
}
