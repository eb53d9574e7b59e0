/*
 * Loads a user by id through the DataSource and posts the User result to the UI bus. It subscribes
 * to the REST bus in onRequest and unsubscribes in onResponse after the first User event.
 */
package com.lormenix.superfan.presenter.domain.controllers;

import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.model.rest.response.user.User;
import com.lormenix.superfan.model.rest.wrapper.DataSource;
import com.lormenix.superfan.presenter.domain.usecases.UserUsecase;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class UserController implements UserUsecase {

  private final Bus uiBus;
  private final DataSource dataSource;

  public UserController(Bus uiBus, DataSource dataSource) {
    this.uiBus = uiBus;
    this.dataSource = dataSource;
  }

  @Override
  public void onRequest(String userId) {
    // Registering before getUser means a User posted synchronously still reaches onResponse.
    BusProvider.getRestBusInstance().register(this);
    dataSource.getUser(userId);
  }

  @Override @Subscribe public void onResponse(User user) {
    uiBus.post(user);
    BusProvider.getRestBusInstance().unregister(this);
  }
}
