/*
 * Sends a purchase inquiry through the DataSource and relays the answer to the UI. The controller
 * stays registered on the REST bus only from onRequest until the first PurchaseInquiry event
 * arrives.
 */
package com.lormenix.superfan.presenter.domain.controllers;

import com.lormenix.superfan.common.eventbus.BusProvider;
import com.lormenix.superfan.model.rest.request.purchaseinquiry.PurchaseInquiry;
import com.lormenix.superfan.model.rest.wrapper.DataSource;
import com.lormenix.superfan.presenter.domain.usecases.PurchaseInquiryUseCase;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class PurchaseInquiryController implements PurchaseInquiryUseCase {

  private final Bus uiBus;
  private final DataSource dataSource;

  public PurchaseInquiryController(Bus uiBus, DataSource dataSource) {
    this.uiBus = uiBus;
    this.dataSource = dataSource;
  }

  @Override public void onRequest(String userId, PurchaseInquiry purchaseInquiry) {
    BusProvider.getRestBusInstance().register(this);
    dataSource.purchaseInquiry(userId, purchaseInquiry);
  }

  /**
   * Otto matches subscribers by parameter type, so any PurchaseInquiry posted on the REST bus
   * while this object is registered lands here and goes on to the UI bus.
   */
  @Override @Subscribe public void onResponse(PurchaseInquiry purchaseInquiry) {
    uiBus.post(purchaseInquiry);
    BusProvider.getRestBusInstance().unregister(this);
  }
}
