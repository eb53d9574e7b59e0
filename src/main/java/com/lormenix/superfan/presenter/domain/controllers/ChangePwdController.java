/*
 * Relays a password change between the UI and the data layer: onRequest subscribes this object to
 * the shared REST bus and asks the DataSource to send the change, then onResponse, invoked by that
 * bus, passes the ChangePwdResponse to the UI bus.
 */
package com.lormenix.superfan.presenter.domain.controllers;

import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdBody;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdResponse;
import com.lormenix.superfan.model.rest.wrapper.DataSource;
import com.lormenix.superfan.presenter.domain.usecases.ChangePwdUseCase;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ChangePwdController implements ChangePwdUseCase {

  private final Bus uiBus;
  private final DataSource dataSource;

  public ChangePwdController(Bus uiBus, DataSource dataSource) {
    this.uiBus = uiBus;
    this.dataSource = dataSource;
  }

  @Override public void onRequest(String userId, ChangePwdBody body, boolean header) {
    // Registering before the data source call means a response posted right away still finds this
    // subscriber.
    BusProvider.getRestBusInstance().register(this);
    dataSource.changePwd(userId, body, header);
  }

  @Override @Subscribe public void onResponse(ChangePwdResponse response) {
    uiBus.post(response);
    BusProvider.getRestBusInstance().unregister(this);
  }
}
