/*
 * Screen that shows a ranked list of Hof entries. init runs once the views are bound. It sets the
 * heading and background, attaches a HofAdapter to the RecyclerView, then attaches itself to the
 * presenter and asks it to load. The presenter calls back through showLoading, showHofList,
 * hideLoading and networkError. Row views reach getRankPlaylist or showMyLevelInfo through
 * RankPlaylistListener when a rank is tapped, and onDestroy detaches the presenter.
 */
package com.lormenix.superfan.rx.ui.hof;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.rx.data.model.hof.Hof;
import com.lormenix.superfan.view.activities.BaseActivity;
import com.lormenix.superfan.view.activities.RankListActivity_;
import com.lormenix.superfan.view.customviews.dialog.LevelInfoDialog;

import java.util.List;

public class HofActivity extends BaseActivity implements HofMvpView, RankPlaylistListener {

    TextView title;
    PreferenceUtil_ pref;
    HofPresenter presenter;
    GlobalClass app;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    ImageView bgIv;

    private HofAdapter adapter;
    private LevelInfoDialog levelInfoDialog;

    /**
     * Expects title, bgIv, recyclerView and presenter to be set already by the subclass; the
     * adapter guard makes a second call reuse the existing adapter instead of building a new one.
     */
    void init() {
        title.setText("명예의 전당");

        Glide.with(this).load(R.drawable.mypage_rank_best_bg).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(bgIv);

        if (adapter == null) {
            adapter = new HofAdapter(this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }

        // attachView must come before loadHof, because it creates the presenter's disposable
        // container that loadHof adds its request to.
        presenter.attachView(this);
        presenter.loadHof();
    }

    void setBackBtn() {
        onBackPressed();
    }

    @Override
    public void showHofList(List<Hof> hofs) {
        adapter.setData(hofs);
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
    public void networkError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions so no late response calls back into this destroyed
        // screen.
        presenter.detachView();
    }

    @Override
    public void getRankPlaylist(int userId, String userNickname) {

        // The numeric user id is passed on as a string, e.g. 42 becomes "42".
        RankListActivity_.intent(this)
                .userId(String.valueOf(userId))
                .userNickname(userNickname)
                .start();

    }

    @Override
    public void showMyLevelInfo(String nickName, int fanLevel, int heartCount) {
        // The dialog is built on the first tap and reused afterwards, so later taps show the
        // values captured then; the heart figures come from preferences rather than from the
        // heartCount argument.
        if (levelInfoDialog == null)
            levelInfoDialog = new LevelInfoDialog(
                    this,
                    nickName,
                    String.valueOf(fanLevel),
                    pref.myHeartCount().getOr(null),
                    String.valueOf(pref.toLevelUpHeartCount().get())
            );
        levelInfoDialog.show();

    }
}
