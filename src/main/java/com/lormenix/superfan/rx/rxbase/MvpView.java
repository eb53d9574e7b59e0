/*
 * Callbacks a presenter uses to drive a screen: show or hide loading, and report an error message.
 */
package com.lormenix.superfan.rx.rxbase;

public interface MvpView {

  void showLoading();

  void hideLoading();

  void networkError(String message);
}
