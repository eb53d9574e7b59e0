/*
 * Contract for fetching a user: onRequest starts the fetch and onResponse receives the User.
 */
package com.lormenix.superfan.presenter.domain.usecases;

import com.lormenix.superfan.model.rest.response.user.User;

public interface UserUsecase {

  void onRequest(String resourcePath);

  void onResponse(User user);
}
