/*
 * Shows the comments of one media item, posts new ones and offers copy, delete or report on a
 * comment through a small popup held in spinnerRoot. init runs once the views are bound: it
 * attaches the presenter, starts loading comments for mediaId and installs the adapter. The
 * presenter answers through the CommentMvpView methods, while comment rows call back through
 * CommentInterface. commentId and comment keep the comment last picked in the popup, so the copy,
 * delete and report handlers act on that comment.
 */
package com.lormenix.superfan.rx.ui.comment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.igaworks.impl.CommonFrameworkImpl;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.media.MediaComment;
import com.lormenix.superfan.view.activities.BaseActivity;

import java.util.List;
import java.util.Random;

public class CommentActivity extends BaseActivity implements CommentMvpView, CommentInterface {

    /**
     * One hint is picked at random in init; the nextInt(3) bound there matches these three
     * entries, so the two must change together.
     */
    private int[] randomHint = {R.string.add_media_comment01, R.string.add_media_comment02, R.string.add_media_comment03};

    ImageView back;

    TextView title;

    RecyclerView recyclerView;

    View progressBar;

    EditText commentEtv;

    TextView registerBtnTv;

    View root;

    FrameLayout spinnerRoot;

    TextView copyTv;

    TextView deleteTv;

    TextView reportTv;

    /**
     * Filled from the intent extra; stays 0 when the extra is absent.
     */
    int mediaId;

    CommentPresenter presenter;

    private CommentAdapter adapter;

    /**
     * Set by showSpinner; stays 0 until a comment's popup has been opened.
     */
    private int commentId = 0;

    private String comment;

    /**
     * Reads every view field, so it must run after the views are bound. attachView comes before
     * loadComments because the presenter creates its subscription container and user id there. The
     * adapter is set up after loadComments, but results are delivered on the main thread after
     * this method returns, so the adapter exists by then.
     */
    void init() {
        setupUI(root);
        setEnterKey();

        back.setVisibility(View.VISIBLE);
        title.setText("댓글");
        commentEtv.setHint(randomHint[new Random().nextInt(3)]);
        // Stays disabled until setCommentEtv sees text.
        registerBtnTv.setEnabled(false);

        presenter.attachView(this);

        presenter.loadComments(mediaId);

        adapter = new CommentAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's pending subscriptions so no callback reaches this
        // destroyed screen.
        presenter.detachView();
    }

    void setBack() {
        onBackPressed();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void networkError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMediaComment(List<MediaComment> data) {
        title.setText("댓글 " + data.size());
        adapter.setData(data);
    }

    @Override
    public void showEmptyComment() {
        adapter.clearData();
    }

    @Override
    public void postCommentSuccess() {
        // Clearing the text also fires the text watcher, which disables the register button again.
        commentEtv.setText(null);
        Toast.makeText(this, "댓글이 등록되었습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteCommentSuccess() {
        Toast.makeText(this, "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void reportCommentSuccess() {
        Toast.makeText(this, "신고 되었습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void likeComment(int mediaId, int commentId, boolean like) {
        presenter.likeComment(mediaId, commentId, like);
    }

    @Override
    public void setSpinnerLocation(int xPos, int yPos) {
        // The popup is 80 dp wide, shifted left by the 20f value and down by the 10f value (each
        // passed through CommonUtil.dpTpPx) from the given point.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(CommonUtil.dpTpPx(80f, this), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = xPos - CommonUtil.dpTpPx(20f, this);
        layoutParams.topMargin = yPos + CommonUtil.dpTpPx(10f, this);
        spinnerRoot.setLayoutParams(layoutParams);
    }

    @Override
    public void showSpinner(boolean isMine, int xPos, String comment, int commentId) {
        // These are stored for the copy, delete and report handlers that the popup buttons
        // trigger.
        this.commentId = commentId;
        this.comment = comment;
        // Own comments offer delete and others offer report; copy stays visible in both cases.
        if (isMine) {
            deleteTv.setVisibility(View.VISIBLE);
            reportTv.setVisibility(View.GONE);
        } else {
            deleteTv.setVisibility(View.GONE);
            reportTv.setVisibility(View.VISIBLE);
        }
        spinnerRoot.setVisibility(View.VISIBLE);
    }

    void setCommentEtv() {
        // Any character counts, so whitespace-only text also enables the button.
        if (commentEtv.getText().toString().length() > 0) {
            registerBtnTv.setEnabled(true);
        } else {
            registerBtnTv.setEnabled(false);
        }
    }

    // Touching anything but an EditText hides the keyboard and the comment menu
    private void setupUI(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                CommonUtil.hideKeyboard(commentEtv, CommonFrameworkImpl.getContext());
                spinnerRoot.setVisibility(View.GONE);
                // Returning false leaves the touch unconsumed, so the view's own handling still
                // runs.
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            // Recurses through every descendant, so each non-EditText view in the tree gets the
            // listener.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    void setCopyTv() {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) CommonFrameworkImpl.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the comment stored by showSpinner, not the input text.
        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", comment);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(CommonFrameworkImpl.getContext(), "클립보드에 복사되었습니다.", Toast.LENGTH_SHORT).show();
    }

    void setDeleteTv() {
        // Acts on the commentId saved by the last showSpinner call.
        presenter.deleteComment(mediaId, commentId);
    }

    void setReportTv() {
        presenter.reportComment(mediaId, commentId);
    }

    /**
     * Also reached from the keyboard Done action while registerBtnTv is enabled (text entered).
     */
    void setRegisterBtnTv() {
        // This local shadows the comment field, so the popup selection is left untouched.
        String comment = commentEtv.getText().toString();
        presenter.postComment(mediaId, comment);
        CommonUtil.hideKeyboard(commentEtv, CommonFrameworkImpl.getContext());
    }

    private void setEnterKey() {
        commentEtv.setOnEditorActionListener((v, actionId, event) -> {
            // Only Done with text posts; anything else returns false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_DONE && registerBtnTv.isEnabled()) {
                setRegisterBtnTv();
                return true;
            } else {
                return false;
            }
        });
    }
}
