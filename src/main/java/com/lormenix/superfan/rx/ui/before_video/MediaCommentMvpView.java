/*
 * View contract for the like and comment bar under a media, filled from one MediaComment.
 */
package com.lormenix.superfan.rx.ui.before_video;

import com.lormenix.superfan.rx.data.model.media.MediaComment;
import com.lormenix.superfan.rx.rxbase.MvpView;

public interface MediaCommentMvpView extends MvpView {
    void showCommentInfo(MediaComment mediaComment);
}
