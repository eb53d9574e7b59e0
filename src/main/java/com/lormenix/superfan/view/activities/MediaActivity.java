/*
 * Shows the media screen for one star. init sets up a vertical list adapter, attaches this view to
 * the presenter and asks it for the media and the banners. The presenter answers through the
 * MediaMvpView callbacks. showMedia stores the result in mediaResult, which the fan, lucky popup
 * and unfan paths read later. The recommendation callbacks only set fields, and onResume opens the
 * recommendation dialog once both the recommended media and the banners have arrived.
 */
package com.lormenix.superfan.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.igaworks.adbrix.IgawAdbrix;
import com.lormenix.superfan.Constants;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.banner.BannerRecommend;
import com.lormenix.superfan.model.rest.response.media.MediaStar;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.ui.before_video.MediaMvpView;
import com.lormenix.superfan.rx.ui.before_video.RxMediaPresenter;
import com.lormenix.superfan.view.adapters.media.BeforeVideoAdapter;
import com.lormenix.superfan.view.adapters.myfeed.FanListener;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.dialog.LuckyDialog;
import com.lormenix.superfan.view.customviews.media.recommend_dialog.RecommendMediaPagerDialog;

import java.util.List;

public class MediaActivity extends BaseActivity implements MediaMvpView, FanListener {

    private static final String RECOMMEND_DIALOG = "recommend_dialog_fragment";
    private BeforeVideoAdapter beforeVideoAdapter;
    private MediaStar mediaStar;
    /**
     * Set by showRecommendMedia and cleared only after the dialog has been shown.
     */
    private boolean showRecommendDialog = false;
    private MediaModel mediaResult;
    private BaseDialog baseDialog;
    private LuckyDialog mLuckyDialog;
    private List<BannerRecommend> realClassBannerList;
    /**
     * Set by showRealClassBanner and never cleared here, so banners are needed only once.
     */
    private boolean realClassBannerReady = false;
    protected GlobalClass app;
    protected int mediaId;
    protected PreferenceUtil_ pref;
    protected boolean restricted;

    protected RecyclerView recyclerView;
    protected TextView title;
    protected ImageView fanBtn;
    protected ImageView goToStarPage;
    protected ImageView back;
    RxMediaPresenter presenter;
    ProgressBar progressBar;

    /**
     * Expects app, presenter, recyclerView and mediaId to be assigned before it is called.
     */
    protected void init() {
        IgawAdbrix.retention("before video");
        beforeVideoAdapter = new BeforeVideoAdapter(this);
        app.setScreenName("MediaActivity");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(beforeVideoAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Attached before the requests below so that their callbacks can reach this view.
        presenter.attachView(this);
        presenter.loadMedia(mediaId, false);
        // The banner request's answer arrives through showRealClassBanner.
        presenter.getBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recommendation dialog waits for both the recommended media and the banners, and for no lucky dialog
        if (showRecommendDialog && realClassBannerReady) {
            // mLuckyDialog is never set back to null in this class, so after the lucky popup has
            // been created this branch is skipped for the rest of the activity's life.
            if (mLuckyDialog == null) {
                RecommendMediaPagerDialog dialog = RecommendMediaPagerDialog.newInstance(mediaStar, realClassBannerList);
                dialog.show(getSupportFragmentManager(), RECOMMEND_DIALOG);
                // Cleared only after show(), so a blocked dialog is tried again on each later
                // onResume.
                showRecommendDialog = false;
            }
        }
    }

    protected void backClicked() {
        super.onBackPressed();
    }


    @Override
    public void showMedia(MediaModel media) {
        mediaResult = media;
        // The click reads mediaResult at click time, so a later showMedia changes which star page
        // opens.
        goToStarPage.setOnClickListener((v) ->
                StarActivity_.intent(this).starId(mediaResult.getStarId()).start()
        );
        setToolbarWithoutHome(title, media.getStarName());
        if (media.isFan()) {
            fanBtn.setImageResource(R.drawable.starlist_star_on);
        } else {
            fanBtn.setImageResource(R.drawable.starlist_star_off);
        }
        back.setVisibility(View.VISIBLE);

        // In restricted mode the adapter gets restricted data and the fan and star-page buttons
        // are hidden.
        if (!restricted) {
            fanBtn.setVisibility(View.VISIBLE);
            beforeVideoAdapter.updateAdapter(media);
            goToStarPage.setVisibility(View.VISIBLE);
        } else {
            beforeVideoAdapter.setRestrictedData(media);
            goToStarPage.setVisibility(View.GONE);
            fanBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecommendMedia(MediaStar mediaStar) {
        // Nothing is shown here; the dialog waits for the next onResume.
        showRecommendDialog = true;
        this.mediaStar = mediaStar;
    }

    @Override
    public void showRealClassBanner(List<BannerRecommend> realClassBannerList) {
        realClassBannerReady = true;
        this.realClassBannerList = realClassBannerList;
    }

    @Override
    public void scrollToBottomMedia() {
        // Index of the last row, for example 4 when the adapter holds 5 items.
        recyclerView.scrollToPosition(beforeVideoAdapter.getItemCount()-1);
    }

    @Override
    public void showLuckyStarPopUp() {
        // Reads the star name and thumbnail from mediaResult, so showMedia must have run before
        // this.
        mLuckyDialog = new LuckyDialog(this, pref.nickname().get(), mediaResult.getStarName(),
                mediaResult.getStarThumbnail6(), v -> {
            mLuckyDialog.dismiss();
        }, v -> {
            // The second button opens the store page with a URL built from the user id and device
            // id.
            WebViewPGActivity_.intent(this)
                    .text(getString(R.string.goToStore))
                    .url(Constants.getPgServerUrl(pref.userId().get(), -1, app.getDeviceId_2()))
                    .start();
        });
        mLuckyDialog.show();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    protected void fanBecome() {
        // Does nothing until showMedia has stored a result; a current fan must confirm first,
        // while a non-fan becomes a fan at once.
        if (mediaResult != null) {
            if (mediaResult.isFan()) {
                unFanDialog();
            } else {
                presenter.becomeFan(true, mediaResult.getStarId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached after the parent's teardown so the presenter stops calling back into this view.
        presenter.detachView();
    }

    @Override
    public void networkError(String message) {
        Toast.makeText(this, message , Toast.LENGTH_SHORT).show();
    }

    private void unFanDialog() {
        // Confirming removes the fan status for the star in mediaResult, then closes the dialog.
        baseDialog = new BaseDialog(this, 5, v -> {
            presenter.becomeFan(false, mediaResult.getStarId());
            baseDialog.dismiss();
        });
        baseDialog.show();
    }

    @Override
    public void becomeFan(int starId, boolean isFan) {
        // True sends the fan request for starId at once; false opens the confirmation, which acts
        // on mediaResult's star rather than starId.
        if (isFan) {
            presenter.becomeFan(true, starId);
        } else {
            unFanDialog();
        }
    }
}
