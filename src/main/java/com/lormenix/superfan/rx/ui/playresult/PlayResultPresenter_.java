/*
 * Builds a PlayResultPresenter bound to a context: the constructor and rebind both store the
 * context and run init_, which fills the inherited pref and app fields. getInstance_ returns a new
 * instance on every call.
 */
package com.lormenix.superfan.rx.ui.playresult;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class PlayResultPresenter_ extends PlayResultPresenter {
  private Context context_;

  private PlayResultPresenter_(Context context) {
    context_ = context;
    init_();
  }

  public static PlayResultPresenter_ getInstance_(Context context) {
    return new PlayResultPresenter_(context);
  }

  private void init_() {
    pref = new PreferenceUtil_(context_);
    app = GlobalClass_.getInstance();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
