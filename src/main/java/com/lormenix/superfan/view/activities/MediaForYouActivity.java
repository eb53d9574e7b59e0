/*
 * Screen that lists media for the user's followed stars and serves as the view side of
 * MediaForYouPresenter. init() sets up the header and a vertical list, attaches itself to the
 * presenter and asks it to load the feed. The presenter then reports back through showMediaForYou,
 * showNoStar, the loading toggles or networkError.
 */
package com.lormenix.superfan.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.data.model.media_for_you.MediaForYou;
import com.lormenix.superfan.rx.ui.follow.FollowActivity_;
import com.lormenix.superfan.rx.ui.mediaforyou.MediaForYouMvpView;
import com.lormenix.superfan.rx.ui.mediaforyou.MediaForYouPresenter;
import com.lormenix.superfan.view.adapters.mediaforyou.MainMediaForYouAdapter;

public class MediaForYouActivity extends BaseActivity implements MediaForYouMvpView {

    ImageView back;
    TextView title;

    RecyclerView recyclerView;
    ProgressBar progressBar;

    View emptyView;


    MainMediaForYouAdapter mAdapter;

    MediaForYouPresenter mPresenter;

    /**
     * Expects back, title, recyclerView, mAdapter and mPresenter to be assigned before it runs.
     */
    void init() {
        back.setVisibility(View.VISIBLE);
        title.setText(getString(R.string.my_star_channel_media));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // Attach comes before loadMyFeed so the presenter has a view to report its results to.
        mPresenter.attachView(this);
        mPresenter.loadMyFeed();
    }



    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy so later presenter callbacks no longer reach this
        // activity.
        mPresenter.detachView();
        super.onDestroy();
    }

    void backPressed() {
        onBackPressed();
    }

    void goToFollowAct() {
        // Opens the follow screen with the fromMediaForYou flag set to true.
        FollowActivity_.intent(this).fromMediaForYou(true).start();
    }

    @Override
    public void showMediaForYou(MediaForYou mediaForYou) {
        recyclerView.setVisibility(View.VISIBLE);
        // List and empty view are toggled as a pair, so after either callback exactly one of them
        // is visible.
        emptyView.setVisibility(View.GONE);
        mAdapter.setData(mediaForYou);
    }

    @Override
    public void showNoStar() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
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
        Toast.makeText(MediaForYouActivity.this, message, Toast.LENGTH_SHORT).show();
    }
}
