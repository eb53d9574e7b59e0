/*
 * Contract for a password reset: onRequest starts it and onResponse receives the ResetPwd result.
 */
package com.lormenix.superfan.presenter.domain.usecases;

import com.lormenix.superfan.model.rest.response.resetpwd.ResetPwd;

public interface ResetPwdUseCase {

  void onRequest(String resourcePath, String pwd);

  void onResponse(ResetPwd response);
}
