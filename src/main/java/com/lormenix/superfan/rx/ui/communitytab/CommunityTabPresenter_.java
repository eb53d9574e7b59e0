/*
 * Builds a CommunityTabPresenter from a Context by creating its preferences wrapper and fetching
 * the GlobalClass_ instance.
 */
package com.lormenix.superfan.rx.ui.communitytab;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;
import com.lormenix.superfan.common.utils.PreferenceUtil_;

public final class CommunityTabPresenter_
    extends CommunityTabPresenter
{

  private Context context;

  private CommunityTabPresenter_(Context context) {
    this.context = context;
    init_();
  }

  /**
   * Returns a new presenter on every call, not a shared one.
   */
  public static CommunityTabPresenter_ getInstance_(Context context) {
    return new CommunityTabPresenter_(context);
  }

  private void init_() {
    pref = new PreferenceUtil_(context);
    app = GlobalClass_.getInstance();
  }

  /**
   * Swaps the context and rebuilds pref against it; app is fetched again from GlobalClass_.
   */
  public void rebind(Context context) {
    this.context = context;
    init_();
  }

}
