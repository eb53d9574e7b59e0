/*
 * Creates a TagPresenter bound to a Context and fills its app field from
 * GlobalClass_.getInstance(); rebind swaps in a new Context and refills app the same way.
 */
package com.lormenix.superfan.rx.ui.tag;

import android.content.Context;

import com.lormenix.superfan.GlobalClass_;

public final class TagPresenter_
  extends TagPresenter
{
  
  private Context context;
  
  private TagPresenter_(Context context) {
    this.context = context;
    init_();
  }

  public static TagPresenter_ getInstance_(Context context) {
    return new TagPresenter_(context);
  }

  private void init_() {
    this.app = GlobalClass_.getInstance();
  }

  public void rebind(Context context) {
    this.context = context;
    init_();
  }

}
