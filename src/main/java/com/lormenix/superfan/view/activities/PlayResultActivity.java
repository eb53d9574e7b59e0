/*
 * Shows the result of a play session, then leads the user through a chain of follow-up dialogs.
 * init() sets up the list, attaches to PlayResultPresenter, requests the result for mediaId and
 * priority plus a banner, and may play a sound. showPlayResult stores the result and arms the
 * confirm button, which opens the first dialog: level-up, rank change or next level. The dialogs
 * chain through shared fields: showCustomDiscount, set by showLevelUp, decides whether the lucky
 * dialog comes before nextLevelDialog, whose start button opens VideoActivity_ in a mode chosen by
 * the question's priority.
 */
package com.lormenix.superfan.view.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.request.postquestion.PostQuestionResult;
import com.lormenix.superfan.model.rest.response.banner.BannerDialog;
import com.lormenix.superfan.rx.data.model.todayrank.TodayRankResult;
import com.lormenix.superfan.rx.ui.playresult.PlayResultMvpView;
import com.lormenix.superfan.rx.ui.playresult.PlayResultPresenter;
import com.lormenix.superfan.view.adapters.playresult.PlayResultAdapter;
import com.lormenix.superfan.view.customviews.bm.review.TestLevelUpDialog;
import com.lormenix.superfan.view.customviews.bm.review.TestNextLevelDialog;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.dialog.LuckyDialog;
import com.lormenix.superfan.view.customviews.dialog.RankDiffDialog;

import java.util.List;
import java.util.Random;

public class PlayResultActivity extends BaseActivity implements PlayResultMvpView {

    RecyclerView recyclerView;

    ProgressBar progressBar;

    View defaultLayout;

    TextView confirm;

    int heartCount;

    /**
     * Passed to presenter.playResult and the adapter, and carried into every VideoActivity_ launch
     * below.
     */
    int mediaId;

    int priority;

    String starThumbnail;

    String youtubeId;


    PlayResultAdapter adapter;
    PlayResultPresenter presenter;
    View root;

    GlobalClass app;

    PreferenceUtil_ pref;

    private BaseDialog baseDialog;

    /**
     * Set by showPlayResult; the dialog callbacks read it, so they can only work after the
     * presenter has delivered a result.
     */
    private PostQuestionResult result;

    protected void init() {
        app.setScreenName("ReviewActivity");
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        recyclerView.setAdapter(adapter);

        presenter.attachView(this);
        // The presenter answers these two requests through showPlayResult and showBanner.
        presenter.playResult(mediaId, priority);
        presenter.getBanner();

        // The sound plays only when the sound-effect preference is on, and the player releases
        // itself on completion.
        if (pref.soundEffect().get()) {
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.show_play_result);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void networkError(String message) {
        Toast.makeText(PlayResultActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.GONE);
    }

    private View.OnClickListener okayOnclick;
    private DialogInterface.OnCancelListener cancelListener;

    private TestLevelUpDialog levelUpDialog;
    private TestNextLevelDialog nextLevelDialog;

    private RankDiffDialog rankDiffDialog;

    /**
     * Set by showLevelUp; when true, closing the level-up or rank dialog opens the lucky dialog
     * before nextLevelDialog.
     */
    private boolean showCustomDiscount = false;

    private void showRankDiff(TodayRankResult resultKey) {
        // The dialog is built on the first call only, so later calls reuse its first resultKey and
        // listeners; those listeners read showCustomDiscount when clicked, so they still follow
        // its current value.
        setRankDiffOnClick();
        if (rankDiffDialog == null) {
            rankDiffDialog = new RankDiffDialog(
                    this,
                    resultKey,
                    okayOnclick,
                    cancelListener
            );
        }
        if (rankDiffDialog.isShowing()) {
            rankDiffDialog.dismiss();
        }
        rankDiffDialog.show();
    }

    private void setRankDiffOnClick() {
        // Okay and cancel take the same path: close the rank dialog, then open the lucky dialog or
        // nextLevelDialog depending on showCustomDiscount.
        okayOnclick = view -> {
            rankDiffDialog.dismiss();
            if(showCustomDiscount){
                showLuckyDialog();
            }else{
                nextLevelDialog();
            }
        };

        cancelListener = dialogInterface -> {
            rankDiffDialog.dismiss();
            if(showCustomDiscount){
                showLuckyDialog();
            }else{
                nextLevelDialog();
            }
        };
    }

    private LuckyDialog mLuckyDialog;
    private void showLuckyDialog() {
        // First listener closes the dialog and moves on to nextLevelDialog; the second opens the
        // store page in WebViewPGActivity_ and finishes this screen.
        mLuckyDialog = new LuckyDialog(this, view -> {
            mLuckyDialog.dismiss();
            nextLevelDialog();
        },view -> {
            WebViewPGActivity_.intent(this)
                    .text(getResources().getString(R.string.goToStore))
                    .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                    .start();
            mLuckyDialog.dismiss();
            finish();
        });
        mLuckyDialog.show();
    }

    private void showLevelUp(boolean isCustomDiscount){
        showCustomDiscount = isCustomDiscount;
        // A new level-up dialog is built on every call, unlike rankDiffDialog, which is reused.
        levelUpDialog = new TestLevelUpDialog(this,
                result,
                view -> {
                    levelUpDialog.dismiss();
                    // A non-null showRankDiff(result) means the rank dialog comes next; otherwise
                    // the flow goes straight to the lucky or next-level dialog.
                    if (presenter.showRankDiff(result) != null) {
                        showRankDiff(result.getRank());
                    } else {
                        if(showCustomDiscount){
                            showLuckyDialog();
                        }else{
                            nextLevelDialog();
                        }
                    }
                },
                pref.purchaseUser().getOr(false),
                view -> {
                    // This store button opens the store without dismissing the dialog or finishing
                    // the activity.
                    WebViewPGActivity_.intent(this)
                            .text(getResources().getString(R.string.goToStore))
                            .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                            .start();
                });
        levelUpDialog.show();
    }

    private void nextLevelDialog(){
        View.OnClickListener listener = view -> {
            nextLevelDialog.dismiss();
            finish();
        };

        View.OnClickListener startListener = view ->{
            // Priority stays 0 when the result has no question, which selects mode 5 below.
            int mPriority = 0;
            if(result.getQuestion() != null) {
                mPriority = result.getQuestion().getPriority();
            }
            // Priorities 7 and 8 need scripts: an empty list opens the no-script dialog instead.
            // Otherwise 7 starts mode 2 and 8 starts mode 3 with the YouTube id. Example: priority
            // 8 with three scripts launches mode 3. Any priority other than 0, 7 or 8 only closes
            // the dialog.
            if(mPriority == 7) {
                if(result.getScripts().size() == 0){
                    showNoScriptDialog();
                } else {
                    VideoActivity_.intent(this).priority(mPriority).mediaId(mediaId).mode(2).start();
                    finish();
                }
            }else if(mPriority == 8) {
                if(result.getScripts().size() == 0){
                    showNoScriptDialog();
                } else {
                    VideoActivity_.intent(this).youtubeId(youtubeId).mediaId(mediaId).priority(mPriority).mode(3).start();
                    finish();
                }
            }else if(mPriority == 0) {
                VideoActivity_.intent(this).youtubeId(youtubeId).mediaId(mediaId).mode(5).start();
                finish();
            }
            // Runs on every path, including after finish() and while the no-script dialog is
            // showing.
            nextLevelDialog.dismiss();
        };

        // The dialog gets the activity's priority field, while the start button uses the
        // question's priority.
        nextLevelDialog = new TestNextLevelDialog(this, priority, listener, startListener);

        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            nextLevelDialog.show();
        }
    }

    public void showNoScriptDialog() {
        // The first button starts VideoActivity_ in mode 1 at priority 6; both buttons close the
        // dialog and finish the activity.
        baseDialog = new BaseDialog(this, 23, view -> {
            VideoActivity_.intent(this).mediaId(mediaId).mode(1).priority(6).start();
            baseDialog.dismiss();
            finish();
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baseDialog.dismiss();
                finish();
            }
        });
        baseDialog.show();
    }

    @Override
    public void showPlayResult(PostQuestionResult result) {
        this.result = result;
        // The adapter needs priority and mediaId along with the result to render it.
        adapter.updateAdapter(result, priority, mediaId);
        confirm.setOnClickListener(view -> {
            // root is set to GONE once the 300 ms alpha animation ends.
            root.animate().alpha(1f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation1) {
                    super.onAnimationEnd(animation1);
                    root.setVisibility(View.GONE);
                }
            });
            // Checks run in order: level-up first, then rank change, otherwise nextLevelDialog.
            // Example: a result with no level-up and a non-null showRankDiff opens the rank
            // dialog.
            if (result.getLevelUp().isLevelUp()) {
                showLevelUp(result.isLuckyLevelUp());
            } else if (presenter.showRankDiff(result) != null) {
                showRankDiff(result.getRank());
            } else {
                nextLevelDialog();
            }
        });
    }

    @Override
    public void showBanner(List<BannerDialog> bannerDialogs) {
        // A null or empty list leaves the adapter's banner untouched.
        if (bannerDialogs == null || bannerDialogs.isEmpty()) return;
        // Picks one banner at random; with three banners, nextInt(3) yields index 0, 1 or 2.
        BannerDialog bannerDialog = bannerDialogs.get(new Random().nextInt(bannerDialogs.size()));
        adapter.updateBanner(bannerDialog.getImage(), bannerDialog.getWebLinkUrl());
    }
}
