/*
 * Contract for the password change flow: onRequest starts the request and onResponse receives the
 * ChangePwdResponse that completes it.
 */
package com.lormenix.superfan.presenter.domain.usecases;

import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdBody;
import com.lormenix.superfan.model.rest.response.changepwd.ChangePwdResponse;

public interface ChangePwdUseCase {

  void onRequest(String resourcePath, ChangePwdBody body, boolean verification);

  void onResponse(ChangePwdResponse response);
}
