/*
 * Screen that lists the media of one collection, with an optional horizontal row of the
 * collection's stars on top, and lets the user switch between popular and newest ordering. The
 * collection id and title arrive as intent extras. init attaches the presenter and requests the
 * first load, and the presenter answers through the MediaCollectionMvpView callbacks, which feed
 * the adapter and the progress bar. Two sort frames act as a toggle: only one is visible at a
 * time, and tapping it swaps them and reloads. onDestroy detaches the presenter so its
 * subscriptions end with the screen.
 */
package com.lormenix.superfan.rx.ui.collectionmedia;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.discovery.DiscoveryMedia;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;
import com.lormenix.superfan.view.activities.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.util.List;

public class MediaCollectionActivity extends BaseActivity implements MediaCollectionMvpView {

    @ViewById(R.id.back)
    ImageView back;
    @ViewById(R.id.title)
    TextView title;
    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    @App
    GlobalClass app;
    @Pref
    PreferenceUtil_ pref;
    @ViewById(R.id.koreanSortFrame)
    View koreanSortFrame;
    @ViewById(R.id.popularSortFrame)
    View popularSortFrame;
    @ViewById(R.id.sortPrimaryTv)
    TextView sortPrimaryTv;
    @ViewById(R.id.sortSecondaryTv)
    TextView sortSecondaryTv;
    @Extra
    int collectionId;
    @Extra
    String extraTitle;
    private MediaCollectionAdapter adapter;

    @Bean
    MediaCollectionPresenter presenter;

    @AfterViews
    void init() {
        // Labels for the two sort options, set in code when the views are bound.
        sortPrimaryTv.setText("인기순");
        sortSecondaryTv.setText("최신순");

        adapter = new MediaCollectionAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Must come before loadGroupMedia, because attachView creates the presenter's subscription
        // container and view reference that the load uses.
        presenter.attachView(this);

        title.setText(extraTitle);

        // The first load always uses popular ordering, since true maps to "popular" in the
        // presenter.
        presenter.loadGroupMedia(collectionId, true);
    }

    @Click(R.id.back)
    void setBackBtn() {
        onBackPressed();
    }

    @Override
    public void showGroupMedia(List<DiscoveryMedia> discoveryMediaList) {
        // addData replaces the whole list, so each reload discards the previous media and any star
        // row.
        adapter.addData(discoveryMediaList);
    }

    @Override
    public void showCollectionStars(List<MyStarResult> stars) {
        adapter.setStars(stars);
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
    public void networkError(String err) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void sortByPopularity(boolean popular) {
        presenter.loadGroupMedia(collectionId, popular);
    }

    /**
     * Tapping the visible koreanSortFrame shows popularSortFrame instead and reloads with false,
     * which the presenter sends as "new" ordering.
     */
    @Click(R.id.koreanSortFrame)
    void setSortByPopularity() {
        popularSortFrame.setVisibility(View.VISIBLE);
        koreanSortFrame.setVisibility(View.GONE);

        sortByPopularity(false);
    }

    /**
     * Reverse of the handler above: shows koreanSortFrame and reloads with popular ordering.
     */
    @Click(R.id.popularSortFrame)
    void setSortByKorean() {
        koreanSortFrame.setVisibility(View.VISIBLE);
        popularSortFrame.setVisibility(View.GONE);

        sortByPopularity(true);
    }
}
