/*
 * Screen callbacks for a finished save or delete, added to MvpView's loading and error hooks.
 */
package com.lormenix.superfan.rx.ui.add_script_comment;

import com.lormenix.superfan.rx.rxbase.MvpView;

public interface ScriptCommentMvpView extends MvpView {

  void saveSuccess();

  void deleteSuccess();

}
