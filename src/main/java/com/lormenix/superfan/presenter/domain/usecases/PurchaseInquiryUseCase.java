/*
 * Contract for a purchase inquiry, where both the request and the response use the PurchaseInquiry
 * type.
 */
package com.lormenix.superfan.presenter.domain.usecases;

import com.lormenix.superfan.model.rest.request.purchaseinquiry.PurchaseInquiry;

public interface PurchaseInquiryUseCase {

  void onRequest(String path, PurchaseInquiry purchaseInquiry);

  void onResponse(PurchaseInquiry purchaseInquiry);
}
