/*
 * View contract for the media screen. Beyond the base loading and error callbacks, it shows the
 * media, a lucky star popup, a recommendation popup built from a MediaStar and a banner list, and
 * it scrolls to the bottom media list.
 */
package com.lormenix.superfan.rx.ui.before_video;

import com.lormenix.superfan.model.rest.response.banner.BannerRecommend;
import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface MediaMvpView extends MvpView {
    void showMedia(MediaModel mediaModel);
    void showLuckyStarPopUp();
    void showRecommendMedia(MediaStar mediaStar);
    void showRealClassBanner(List<BannerRecommend> bannerRecommendList);
    void scrollToBottomMedia();
}
