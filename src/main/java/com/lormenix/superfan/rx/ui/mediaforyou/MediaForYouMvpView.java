/*
 * View contract for the media feed: show a feed that has stars, or show the state with no stars.
 */
package com.lormenix.superfan.rx.ui.mediaforyou;

import com.lormenix.superfan.rx.data.model.media_for_you.MediaForYou;
import com.lormenix.superfan.rx.rxbase.MvpView;

public interface MediaForYouMvpView extends MvpView {
    void showMediaForYou(MediaForYou mediaForYou);

    void showNoStar();
}
