/*
 * Screen for writing or deleting the user's own comment on one script. It shows the script through
 * a ScriptView and pre-fills the comment box. Save and delete go to ScriptCommentPresenter, which
 * calls back saveSuccess, deleteSuccess or networkError on this activity. The presenter is
 * attached in init and detached in onDestroy. The complete button is disabled while a save is
 * pending, which blocks repeat submissions.
 */
package com.lormenix.superfan.rx.ui.add_script_comment;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.ui.box.script.ScriptInterface;
import com.lormenix.superfan.rx.ui.box.script.ScriptView;
import com.lormenix.superfan.rx.ui.box.script.ScriptView_;
import com.lormenix.superfan.view.activities.BaseActivity;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_script_comment)
public class ScriptCommentActivity extends BaseActivity implements ScriptInterface, ScriptCommentMvpView {

  private BaseDialog baseDialog;

  @ViewById
  ImageView deleteBtnIv;
  @ViewById
  View completeBtn;
  @ViewById
  LinearLayout scriptLayout;
  @ViewById
  EditText addUserCommentEtv;

  @Bean
  ScriptCommentPresenter presenter;

  @Extra
  Scripts scripts;

  /**
   * Runs once the views are bound, so the presenter is attached before any click can reach it; the
   * scripts extra must be non-null because it is dereferenced here.
   */
  @AfterViews
  void init() {
    setEnterKey();
    presenter.attachView(this);
    ScriptView scriptView = ScriptView_.build(this);
    scriptView.bindTo(this, scripts, false);
    scriptLayout.addView(scriptView);
    if (scripts.getMyComment() != null) {
      addUserCommentEtv.setText(scripts.getMyComment());
    }
    // Puts the cursor after any pre-filled text, for example at index 3 for "abc", or at 0 when
    // there is no earlier comment.
    addUserCommentEtv.setSelection(addUserCommentEtv.getText().length());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
  }

  @Click(R.id.back)
  void setBackBtn() {
    onBackPressed();
  }

  @Click(R.id.completeBtn)
  void setCompleteBtn() {
    String comment = addUserCommentEtv.getText().toString();
    presenter.saveMyComment(comment, scripts.getMediaId(), scripts.getMediaScriptId());
    // Blocks a second save until networkError or saveSuccess re-enables the button; the keyboard's
    // done action checks the same flag.
    completeBtn.setEnabled(false);
    CommonUtil.hideKeyboard(addUserCommentEtv, this);
  }

  @Click(R.id.deleteBtnIv)
  void setDeleteBtn() {
    showDialog(scripts.getMediaId(), scripts.getMediaScriptId(), scripts.getEnglishSubscription());
  }

  private void showDialog(int mediaId, int mediaScriptId, String englishSubscription) {
    // The confirm handler reads the baseDialog field, which is assigned before show, so it
    // dismisses this dialog before asking the presenter to delete.
    baseDialog = new BaseDialog(this, 20,
        view -> {
          baseDialog.dismiss();
          presenter.deleteScript(mediaId, mediaScriptId);
        },
        englishSubscription);
    baseDialog.show();
  }

  @Override
  public void getUserScript(int mediaId) {

  }

  @Override
  public void deleteScript(int mediaId, int mediaScriptId) {

  }

  @Override
  public void deletePlaylist(int playlistId) {

  }

  @Override
  public void networkError(String message) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    // Re-enabled after a failed save so the user can retry.
    completeBtn.setEnabled(true);
  }

  @Override
  public void saveSuccess() {
    Toast.makeText(this, "저장되었습니다.", Toast.LENGTH_SHORT).show();
    completeBtn.setEnabled(true);
    finish();
  }

  @Override
  public void deleteSuccess() {
    Toast.makeText(this, "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
    finish();
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  /**
   * The done action saves only while the button is enabled, yet still returns true so the key is
   * consumed during a pending save; other actions return false and fall through to default
   * handling.
   */
  private void setEnterKey() {
    addUserCommentEtv.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        if (completeBtn.isEnabled()) {
          setCompleteBtn();
        }
        return true;
      }
      return false;
    });
  }

}
