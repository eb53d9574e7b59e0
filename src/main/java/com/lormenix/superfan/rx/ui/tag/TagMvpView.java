/*
 * Screen contract TagPresenter drives: show or clear tag results, and reselect a single tag on a
 * refresh event.
 */
package com.lormenix.superfan.rx.ui.tag;

import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface TagMvpView extends MvpView {

    void showTagMedias(List<MediaModel> medias);

    void hideTagMedias();

    void refreshTag(String tag);
}
