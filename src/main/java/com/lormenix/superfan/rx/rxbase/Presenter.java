/*
 * Package-private contract for presenters that bind to an MvpView and later release it.
 */
package com.lormenix.superfan.rx.rxbase;

interface Presenter<V extends MvpView> {

  void attachView(V mvpView);

  void detachView();
}
