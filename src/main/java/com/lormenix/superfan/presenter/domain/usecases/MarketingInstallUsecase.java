/*
 * Contract for reporting a marketing install: onRequest starts it and onResponse receives the
 * resulting MarketingInstall.
 */
package com.lormenix.superfan.presenter.domain.usecases;

import com.lormenix.superfan.model.enums.InstallEnum;
import com.lormenix.superfan.model.rest.response.marketing.MarketingInstall;

public interface MarketingInstallUsecase {

  void onRequest(InstallEnum install, int artistId, String phoneId, String token);

  void onResponse(MarketingInstall install);
}
