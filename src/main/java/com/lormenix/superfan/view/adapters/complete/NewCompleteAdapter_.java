/*
 * Subclass that is created only through getInstance_ and sets the inherited context field through
 * init_. rebind later swaps in a new context the same way.
 */
package com.lormenix.superfan.view.adapters.complete;

import android.content.Context;

public final class NewCompleteAdapter_ extends NewCompleteAdapter {
  private Context context_;

  private NewCompleteAdapter_(Context context) {
    context_ = context;
    init_();
  }

  public static NewCompleteAdapter_ getInstance_(Context context) {
    return new NewCompleteAdapter_(context);
  }

  private void init_() {
    context = context_;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
