package com.lormenix.superfan.rx.ui.add_script_comment;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

/**
 * Supplies the context and fills the app field from GlobalClass_.getInstance().
 */
public final class ScriptCommentPresenter_ extends ScriptCommentPresenter {
  private Context context_;

  private ScriptCommentPresenter_(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Each call builds a new presenter, so every activity instance gets its own.
   */
  public static ScriptCommentPresenter_ getInstance_(Context context) {
    return new ScriptCommentPresenter_(context);
  }

  private void init_() {
    app = GlobalClass_.getInstance();
  }

  /**
   * Replaces the stored context and fills app again.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
