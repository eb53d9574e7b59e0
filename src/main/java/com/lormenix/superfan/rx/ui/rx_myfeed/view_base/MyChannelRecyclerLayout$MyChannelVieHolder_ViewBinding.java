/*
 * Assigns MyChannelVieHolder's thumbnail view from the item view at construction and throws if
 * R.id.starThumbnailIv is missing or not an ImageView. unbind clears that field and can run only
 * once.
 */
package com.lormenix.superfan.rx.ui.rx_myfeed.view_base;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class MyChannelRecyclerLayout$MyChannelVieHolder_ViewBinding implements Unbinder {
  private MyChannelRecyclerLayout.MyChannelVieHolder target;

  public MyChannelRecyclerLayout$MyChannelVieHolder_ViewBinding(MyChannelRecyclerLayout.MyChannelVieHolder target,
      View source) {
    this.target = target;

    target.starThumbnailIv = Utils.findRequiredViewAsType(source, R.id.starThumbnailIv, "field 'starThumbnailIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyChannelRecyclerLayout.MyChannelVieHolder target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.starThumbnailIv = null;
  }
}
