/*
 * Creates VideoPresenter instances through getInstance_ and supplies app from the GlobalClass_
 * singleton at construction and on rebind, so that attachView can build its login header.
 */
package com.lormenix.superfan.rx.ui.video;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class VideoPresenter_ extends VideoPresenter {

  private Context context_;

  private VideoPresenter_(Context context) {
    context_ = context;
    init_();
  }

  public static VideoPresenter_ getInstance_(Context context) {
    return new VideoPresenter_(context);
  }

  private void init_() {
    app = GlobalClass_.getInstance();
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
