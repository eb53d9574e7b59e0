/*
 * Submits a star recommendation via the DataSource and forwards the resulting PostResponse to the
 * UI bus. It registers on the REST bus only for the span between onRequest and the first
 * PostResponse it receives.
 */
package com.lormenix.superfan.presenter.domain.controllers;

import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.model.rest.request.recommendstar.RecommendStar;
import com.lormenix.superfan.model.rest.response.PostResponse;
import com.lormenix.superfan.model.rest.wrapper.DataSource;
import com.lormenix.superfan.presenter.domain.usecases.RecommendStarUseCase;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class RecommendStarController implements RecommendStarUseCase {

  private final Bus uiBus;
  private final DataSource dataSource;

  public RecommendStarController(Bus uiBus, DataSource dataSource) {
    this.uiBus = uiBus;
    this.dataSource = dataSource;
  }

  @Override public void onRequest(String userId, RecommendStar star) {
    BusProvider.getRestBusInstance().register(this);
    dataSource.starRequest(userId, star);
  }

  /**
   * While this object is registered, Otto delivers every PostResponse posted on the REST bus to
   * this method; the first one is forwarded and ends the subscription.
   */
  @Subscribe @Override public void onResponse(PostResponse response) {
    uiBus.post(response);
    BusProvider.getRestBusInstance().unregister(this);
  }
}
