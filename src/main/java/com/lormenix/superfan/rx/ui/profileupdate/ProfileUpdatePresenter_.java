/*
 * Creates a ProfileUpdatePresenter for a context; the constructor and rebind both store the
 * context and call init_, which sets the inherited pref to a new PreferenceUtil_ and app to the
 * GlobalClass_ instance. Each getInstance_ call yields a new presenter.
 */
package com.lormenix.superfan.rx.ui.profileupdate;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class ProfileUpdatePresenter_ extends ProfileUpdatePresenter {
  private Context context_;

  private ProfileUpdatePresenter_(Context context) {
    context_ = context;
    init_();
  }

  public static ProfileUpdatePresenter_ getInstance_(Context context) {
    return new ProfileUpdatePresenter_(context);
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
