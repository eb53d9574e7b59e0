/*
 * View contract for the star screen: showStar gets the loaded star and showRelatedStar its related
 * stars, on top of MvpView's loading and error callbacks.
 */
package com.lormenix.superfan.rx.ui.star;

import com.lormenix.superfan.model.rest.response.star.RelatedStars;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface StarMvpView extends MvpView {

    void showStar(StarResult star);

    void showRelatedStar(List<RelatedStars> relatedStars);

}
