/*
 * Reports a marketing install to the data layer and hands the result to the UI: onRequest
 * subscribes to the REST bus before asking the DataSource, and onResponse forwards the
 * MarketingInstall event to the UI bus and unsubscribes.
 */
package com.lormenix.superfan.presenter.domain.controllers;

import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.model.enums.InstallEnum;
import com.lormenix.superfan.model.rest.response.marketing.MarketingInstall;
import com.lormenix.superfan.model.rest.wrapper.DataSource;
import com.lormenix.superfan.presenter.domain.usecases.MarketingInstallUsecase;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class MarketingInstallController implements MarketingInstallUsecase {

  private final Bus uiBus;
  private final DataSource dataSource;

  public MarketingInstallController(Bus uiBus, DataSource dataSource) {
    this.uiBus = uiBus;
    this.dataSource = dataSource;
  }

  @Override
  public void onRequest(InstallEnum install, int artistId, String phoneId, String token) {
    BusProvider.getRestBusInstance().register(this);
    dataSource.marketingInstall(install, artistId, phoneId, token);
  }

  @Override @Subscribe public void onResponse(MarketingInstall install) {
    uiBus.post(install);
    // Because of this unregister, only the first MarketingInstall posted on the REST bus after
    // each request is relayed to the UI.
    BusProvider.getRestBusInstance().unregister(this);
  }
}
