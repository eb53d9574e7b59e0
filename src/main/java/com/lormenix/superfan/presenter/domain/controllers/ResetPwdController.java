/*
 * Asks the DataSource to reset the password for an email and pwd pair, then relays the ResetPwd
 * result posted on the REST bus to the UI bus.
 */
package com.lormenix.superfan.presenter.domain.controllers;

import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.model.rest.response.resetpwd.ResetPwd;
import com.lormenix.superfan.model.rest.wrapper.DataSource;
import com.lormenix.superfan.presenter.domain.usecases.ResetPwdUseCase;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class ResetPwdController implements ResetPwdUseCase {

  private final Bus uiBus;
  private final DataSource dataSource;

  public ResetPwdController(Bus uiBus, DataSource dataSource) {
    this.uiBus = uiBus;
    this.dataSource = dataSource;
  }

  /**
   * This subscribes first, then calls the data source; onResponse undoes the registration, so each
   * request is paired with one delivered ResetPwd.
   */
  @Override public void onRequest(String email, String pwd) {
    BusProvider.getRestBusInstance().register(this);
    dataSource.resetPwd(email, pwd);
  }

  @Subscribe @Override public void onResponse(ResetPwd resetPwd) {
    uiBus.post(resetPwd);
    BusProvider.getRestBusInstance().unregister(this);
  }
}
