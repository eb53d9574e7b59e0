/*
 * Creates MyTabPresenter instances bound to a Context, filling in the preference helper and the
 * application singleton. getInstance_ returns a new instance on every call, and rebind swaps the
 * context and rebuilds the preference helper.
 */
package com.lormenix.superfan.rx.ui.mytab;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class MyTabPresenter_ extends MyTabPresenter {
  private Context context_;

  private MyTabPresenter_(Context context) {
    context_ = context;
    init_();
  }

  public static MyTabPresenter_ getInstance_(Context context) {
    return new MyTabPresenter_(context);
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
