/*
 * Callbacks that deliver a collection's media and star lists to the screen, added to the loading
 * and error calls inherited from MvpView.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import com.lormenix.superfan.model.rest.response.discovery.DiscoveryMedia;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

interface MediaCollectionMvpView extends MvpView {

    void showGroupMedia(List<DiscoveryMedia> discoveryMediaList);

    void showCollectionStars(List<MyStarResult> stars);
}
