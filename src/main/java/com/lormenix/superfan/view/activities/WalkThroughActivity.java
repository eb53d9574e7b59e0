/*
 * Runs a three-page onboarding screen over a looping YouTube clip, then hands off to the login
 * screen. The views, preference helper and presenter are assigned by the subclass before init
 * runs. init starts the player, creates the handler, attaches the presenter and sends the
 * marketing install call. The page counter moves forward through nextPage and back through
 * onBackPressed, and showPage makes one of three views visible and sets the button label. Each
 * progress report from the player goes through onCurrentSecond into videoHandler, which seeks back
 * to START_TIME on the first report and whenever playback passes END_TIME.
 */
package com.lormenix.superfan.view.activities;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaedongchicken.ytplayer.YoutubePlayerView;
import com.jaedongchicken.ytplayer.model.YTParams;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.rxbase.MvpView;
import com.lormenix.superfan.rx.ui.marketing.MarketingPresenter;

import timber.log.Timber;

public class WalkThroughActivity extends BaseActivity implements MvpView {
    /**
     * START_TIME is the seek target for every loop, and END_TIME is the reported position past
     * which the loop restarts.
     */
    private static final int START_TIME = 128;
    private static final int END_TIME = 130;
    private static final String YOUTUBE_ID = "HLlpmXh5iXk";

    /**
     * Stays 0 unless the launching intent carries the extra, and is only passed on to
     * LoginActivity_.
     */
    protected int extraMediaId;

    protected PreferenceUtil_ pref;

    MarketingPresenter marketingPresenter;

    protected
    TextView walkBtn;

    protected View
            firstPage, secondPage, thirdPage;

    protected YoutubePlayerView youtubePlayerView;

    ProgressBar loadingProgressBar;

    private Handler videoHandler;

    /**
     * Pages 1 to 3 are visible; 4 means finished, and 0 means back was pressed on the first page.
     */
    private int page = 1;
    /**
     * Makes the first progress report force a seek to START_TIME exactly once.
     */
    private boolean initialized = false;

    /**
     * The views must already be bound, because initPlayer uses youtubePlayerView. videoHandler
     * must exist before the player's first onCurrentSecond report, or sendMessage would hit a null
     * handler.
     */
    protected void init() {
        initPlayer();
        setHandler();

        marketingPresenter.attachView(this);
        marketingPresenter.marketingInstall();
    }

    /**
     * From page 3 the counter becomes 4, and LoginActivity_ starts with the media id. finish()
     * then removes this screen, so back from login does not return here. The second check is kept
     * apart from the capped increment, so a counter already at 4 still leads to login.
     */
    protected void nextPage() {
        youtubePlayerView.pause();
        if (page < 4) {
            page++;
        }

        if (page < 4) {
            showPage(page);
        } else {
            LoginActivity_
                    .intent(this)
                    .extraMediaId(extraMediaId)
                    .start();

            finish();
        }
    }

    /**
     * From page 1 the counter drops to 0 and the default back behaviour runs. From page 3 it drops
     * to 2 and page 2 is shown.
     */
    @Override
    public void onBackPressed() {
        youtubePlayerView.pause();
        page--;

        if (page < 1) {
            super.onBackPressed();
        } else {
            showPage(page);
        }
    }

    /**
     * A value outside 1 to 3 matches no case and leaves the views and the label unchanged.
     */
    private void showPage(int no) {
        switch (no) {
            case 3:
                firstPage.setVisibility(View.GONE);
                secondPage.setVisibility(View.GONE);
                thirdPage.setVisibility(View.VISIBLE);
                walkBtn.setText(getString(R.string.walk_btn03));
                break;

            case 2:
                firstPage.setVisibility(View.GONE);
                secondPage.setVisibility(View.VISIBLE);
                thirdPage.setVisibility(View.GONE);
                walkBtn.setText(getString(R.string.walk_btn02));
                break;

            case 1:
                firstPage.setVisibility(View.VISIBLE);
                secondPage.setVisibility(View.GONE);
                thirdPage.setVisibility(View.GONE);
                walkBtn.setText(getString(R.string.walk_btn01));
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Calls WebView.onResume on the player view by reflection. Any failure is only printed, so
        // the resume continues.
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume")
                    .invoke(youtubePlayerView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        Timber.e("on pause");
        super.onPause();
        youtubePlayerView.pause();
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause")
                    .invoke(youtubePlayerView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initPlayer() {
        YTParams params = new YTParams();
        // Controls value 0 asks the embedded player to hide its on-screen controls.
        params.setControls(0);

        youtubePlayerView.setAutoPlayerHeight(this);
        youtubePlayerView.initialize(YOUTUBE_ID, params, new YoutubePlayerView.YouTubeListener() {
            @Override
            public void onReady() {
                showLoading(false);
            }

            @Override
            public void onStateChange(YoutubePlayerView.STATE state) {
                // The loading bar is hidden on every state change and shown again only while
                // buffering.
                showLoading(false);
                switch (state) {
                    case BUFFERING:
                        showLoading(true);
                        break;

                    case PLAYING:
                    case PAUSED:
                    case UNSTARTED:
                    case ENDED:
                    case CUED:
                        break;
                }

            }

            @Override
            public void onPlaybackQualityChange(String s) {

            }

            @Override
            public void onPlaybackRateChange(String s) {

            }

            @Override
            public void onError(String s) {

            }

            @Override
            public void onApiChange(String s) {

            }

            @Override
            public void onCurrentSecond(double v) {
                Message msg = new Message();
                msg.obj = v;

                // Below KitKat, reports at or under 1 second are dropped, so the first seek waits
                // until playback passes 1 second. Newer versions forward every report.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    if (v > 1) {
                        videoHandler.sendMessage(msg);
                    }
                } else {
                    videoHandler.sendMessage(msg);
                }
            }

            @Override
            public void onDuration(double v) {
            }

            @Override
            public void logs(String s) {
            }

        });
    }

    void showLoading(final boolean show) {
        if (show) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }

    }

    private void setHandler() {
        // Built without an explicit Looper, the handler binds to the looper of the thread that
        // runs init, so seeks happen there.
        videoHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                double currentSecond = (double) msg.obj;
                if (!initialized) {
                    youtubePlayerView.seekToMillis(START_TIME);
                    initialized = true;
                }

                // A report of 130.5 exceeds END_TIME and seeks back, while exactly 130.0 does not.
                if (currentSecond > END_TIME) {
                    youtubePlayerView.seekToMillis(START_TIME);
                }
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        youtubePlayerView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the preference when the screen is destroyed by any route, not only after
        // finishing the pages.
        pref.showWalkThrough().put(false);
        youtubePlayerView.pause();
        if (youtubePlayerView != null) {
            youtubePlayerView.onDestroy();
        }
        marketingPresenter.detachView();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    /**
     * Shows the presenter's message as a short toast. The two loading callbacks above do nothing,
     * so presenter loading states are not shown.
     */
    @Override
    public void networkError(String resultMessage) {
        Toast.makeText(this, resultMessage, Toast.LENGTH_SHORT).show();
    }
}
