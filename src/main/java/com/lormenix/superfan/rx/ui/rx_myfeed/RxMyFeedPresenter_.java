/*
 * Fills in the presenter's pref and app from a Context, so they are set before attachView reads
 * preferences.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class RxMyFeedPresenter_ extends RxMyFeedPresenter {
  private Context context_;

  private RxMyFeedPresenter_(Context context_) {
    this.context_ = context_;
    init_();
  }

  /**
   * Returns a new presenter on every call, not a shared one.
   */
  public static RxMyFeedPresenter_ getInstance_(Context context_) {
    return new RxMyFeedPresenter_(context_);
  }

  private void init_() {
    pref = new PreferenceUtil_(context_);
    app = GlobalClass_.getInstance();
  }

  /**
   * Swaps in a new Context and rebuilds pref from it; the attached view and subscriptions are left
   * as they are.
   */
  public void rebind(Context context_) {
    this.context_ = context_;
    init_();
  }
}
