/*
 * Shows one of two personal lists, liked media or the user's own comments, chosen by forLikeMedia
 * before init() runs. init() picks the adapter and the empty-state image and text, then asks the
 * presenter to load. The presenter answers through the LikeMediaMvpView callbacks, which switch
 * between the list and the no-result layout. Comment rows call back through CommentInterface to
 * like a comment or open a small copy/delete menu (spinnerRoot), whose target ids and text stay in
 * fields until the user picks an action; a touch on the root or the back key closes that menu
 * first.
 */
package com.lormenix.superfan.rx.ui.likemedia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.data.model.my_media_omments.MyMediaComments;
import com.lormenix.superfan.rx.ui.comment.CommentInterface;
import com.lormenix.superfan.view.activities.BaseActivity;

import java.util.List;

public class LikeMediaActivity extends BaseActivity implements LikeMediaMvpView, CommentInterface {

    ImageView back;
    TextView title;
    RecyclerView recyclerView;
    View progressBar;
    FrameLayout spinnerRoot;
    TextView copyTv, deleteTv, reportTv;
    View root;
    TextView resultEmptyTv;
    ImageView resultEmptyIv;
    View noResultLayout;
    /**
     * Read once in init(); false, which is also the value when no extra was supplied, selects the
     * comment list.
     */
    boolean forLikeMedia;

    LikeMediaPresenter presenter;
    private LikeMediaAdapter mediaAdapter;
    private MyCommentAdapter commentAdapter;
    /**
     * Target of the open menu. showSpinner sets these and setDeleteTv and setCopyTv read them;
     * they keep the last row's values until the next showSpinner.
     */
    private int commentId, mediaId;
    private String comment;

    /**
     * Needs the views bound and the presenter set before it runs, because it touches them directly
     * and attaches the presenter before any load call.
     */
    void init() {
        root.setOnTouchListener((v, event) -> {

            int eventAction = event.getAction();
            switch (eventAction) {

                // A fresh touch closes an open menu, and returning false leaves the down event
                // unconsumed; every other action is reported as handled.
                case MotionEvent.ACTION_DOWN:
                    // finger touches the screen
                    if (spinnerRoot.getVisibility() == View.VISIBLE) {
                        spinnerRoot.setVisibility(View.GONE);
                    }
                    return false;
                default:
                    break;
            }

            return true;
        });
        back.setVisibility(View.VISIBLE);
        presenter.attachView(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Both adapters exist in either mode; only the one set on recyclerView below is shown.
        mediaAdapter = new LikeMediaAdapter();
        commentAdapter = new MyCommentAdapter(this);
        if (forLikeMedia) {
            resultEmptyTv.setText(getString(R.string.no_result01));
            resultEmptyIv.setImageResource(R.drawable.find_search_empty);
            presenter.loadMyLikeMedia();
            title.setText("좋아한 영상");
            recyclerView.setAdapter(mediaAdapter);
        } else {
            resultEmptyTv.setText(getString(R.string.no_result02));
            resultEmptyIv.setImageResource(R.drawable.my_mycomment_none);
            presenter.loadMyMediaComments();
            title.setText("내 댓글");
            recyclerView.setAdapter(commentAdapter);
        }


    }

    @Override
    public void onBackPressed() {
        // The first back press only dismisses an open menu; the next one leaves the screen.
        if (spinnerRoot.getVisibility() == View.VISIBLE) {
            spinnerRoot.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions, so pending loads and event-bus reloads stop
        // calling back into this activity.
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
    public void networkError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showMyLikeMedias(List<MediaModel> mediaModels) {
        // Replaces the adapter contents and then reveals the list; the presenter calls this only
        // with a non-empty list.
        mediaAdapter.setData(mediaModels);
        noResultLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyLikeMedias() {
        noResultLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // Also empties the adapter, so old rows do not reappear if the list is shown again.
        mediaAdapter.clearData();
    }

    @Override
    public void showMyComments(List<MyMediaComments> commentsList) {
        commentAdapter.setData(commentsList);
        noResultLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyComments() {
        noResultLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        commentAdapter.clearData();
    }

    @Override
    public void deleteSuccess() {
        Toast.makeText(this, "삭제 되었습니다.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void likeComment(int mediaId, int commentId, boolean like) {
        presenter.likeComment(mediaId, commentId, like);
    }

    @Override
    public void setSpinnerLocation(int x, int y) {
        // Fixes the menu at 80dp wide and places it 20dp left of and 10dp below the given point.
        // For example, if dpTpPx(20, this) returns 40 and dpTpPx(10, this) returns 20, a point at
        // (300, 500) gives a left margin of 260 and a top margin of 520.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(CommonUtil.dpTpPx(80, this), FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = x - CommonUtil.dpTpPx(20, this);
        layoutParams.topMargin = y + CommonUtil.dpTpPx(10, this);
        spinnerRoot.setLayoutParams(layoutParams);
    }

    @Override
    public void showSpinner(boolean isMyComment, int mediaId, String comment, int commentId) {
        // Stores the row the menu will act on, then shows the menu with delete visible and report
        // hidden.
        this.mediaId = mediaId;
        this.commentId = commentId;
        this.comment = comment;
        deleteTv.setVisibility(View.VISIBLE);
        reportTv.setVisibility(View.GONE);
        spinnerRoot.setVisibility(View.VISIBLE);
    }

    void setDeleteTv() {
        // Hides the menu at once. The outcome arrives later through deleteSuccess or networkError,
        // and a success also reloads the comment list.
        presenter.deleteComment(mediaId, commentId);
        spinnerRoot.setVisibility(View.GONE);
    }

    void setCopyTv() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the comment text saved by showSpinner, not any text read from the row view.
        ClipData clip = ClipData.newPlainText("Copied Text", comment);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "클립보드에 복사되었습니다.", Toast.LENGTH_SHORT).show();
        spinnerRoot.setVisibility(View.GONE);
    }

    /**
     * Walks the view tree recursively. It gives each non-TextView a listener that closes the menu
     * and returns false, so the touch still reaches the view's normal handling. TextViews,
     * including EditText and Button subclasses, keep their own touch behaviour.
     */
    private void setupUI(View view) {

        //Set up touch listener for non-text box(View) views to hide the spinner.
        if (!(view instanceof TextView)) {
            view.setOnTouchListener((v, event) -> {
                if (spinnerRoot.getVisibility() == View.VISIBLE) {
                    spinnerRoot.setVisibility(View.GONE);
                }
                return false;
            });
        }

        //If a layout container, iterate over children (nested view) and apply
        //a touch listener.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
