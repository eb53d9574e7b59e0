/*
 * Binds FolderDialog's five view fields from a root view and clears them again. The one-argument
 * constructor uses the dialog window's decor view, so it must run after the dialog's content is
 * set. Each required lookup fails with the quoted field name when its id is absent from that view.
 */
package com.lormenix.superfan.rx.ui.folder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lormenix.superfan.R;

public class FolderDialog_ViewBinding implements Unbinder {
  private FolderDialog target;

  @UiThread
  public FolderDialog_ViewBinding(FolderDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FolderDialog_ViewBinding(FolderDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.folderNameLayout = Utils.findRequiredView(source, R.id.folderNameLayout, "field 'folderNameLayout'");
    target.folderNameEtv = Utils.findRequiredViewAsType(source, R.id.folderNameEtv, "field 'folderNameEtv'", EditText.class);
    target.cancelBtnTv = Utils.findRequiredViewAsType(source, R.id.cancelBtnTv, "field 'cancelBtnTv'", TextView.class);
    target.okayBtnTv = Utils.findRequiredViewAsType(source, R.id.okayBtnTv, "field 'okayBtnTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FolderDialog target = this.target;
    // A second unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.folderNameLayout = null;
    target.folderNameEtv = null;
    target.cancelBtnTv = null;
    target.okayBtnTv = null;
  }
}
