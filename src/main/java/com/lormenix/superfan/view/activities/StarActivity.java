/*
 * Shows one star's page. After the views are bound, init sets up a vertical list with StarAdapter,
 * attaches itself to RxStarPresenter and asks it to load the star whose id came in the "starId"
 * extra. The presenter answers through the StarMvpView callbacks: showStar fills the title and the
 * adapter and stores the name, which showRelatedStar later hands over with the related results, so
 * related data depends on showStar having run first. Scroll callbacks hide or show the toolbar
 * from the last scroll offset, and fan taps from the adapter go back to the presenter, with a
 * confirmation dialog before unfanning.
 */
package com.lormenix.superfan.view.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.star.RelatedStars;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.ui.star.RxStarPresenter;
import com.lormenix.superfan.rx.ui.star.StarMvpView;
import com.lormenix.superfan.view.adapters.star.StarAdapter;
import com.lormenix.superfan.view.customviews.dialog.BaseDialog;
import com.lormenix.superfan.view.customviews.star.BecomeFanListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.List;

@EActivity(R.layout.activity_star)
public class StarActivity extends BaseActivity implements ObservableScrollViewCallbacks,StarMvpView,BecomeFanListener {

    @ViewById(R.id.mediasRecycle)
    ObservableRecyclerView recyclerView;

    @ViewById(R.id.toolbarLayout)
    View toolbar;

    @ViewById(R.id.title)
    TextView title;

    @ViewById(R.id.progressBar)
    View progressBar;

    /**
     * Stays 0 when the intent lacks the key, since the extra is only written when it is present.
     */
    @Extra("starId")
    int starId;

    /**
     * Set by showStar and null until then; showRelatedStar passes whatever value it holds to the
     * adapter.
     */
    private String starName;

    @Bean
    RxStarPresenter presenter;

    @Bean
    StarAdapter adapter;

    @App
    GlobalClass app;

    /**
     * Last offset from onScrollChanged, read when a touch ends to decide whether the toolbar may
     * reappear.
     */
    private int positionY = 0;

    private BaseDialog baseDialog;




    @AfterViews
    void init() {

        app.setScreenName("StarActivity");

        // The toolbar starts hidden; only onUpOrCancelMotionEvent makes it visible again.
        toolbar.setVisibility(View.GONE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setScrollViewCallbacks(this);
        recyclerView.setAdapter(adapter);

        // Attach before loadStar so the presenter already has a view to report loading, results or
        // errors to.
        presenter.attachView(this);

        presenter.loadStar(starId);
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Pairs with the attachView call in init, ending the presenter's link to this activity on
        // destroy.
        presenter.detachView();
    }

    @Click(R.id.back)
    void backClicked() {
        onBackPressed();
    }


    @Override
    public void showStar(StarResult star) {
        starName = star.getName();

        title.setText(star.getName());

        // Passing this lets the adapter report fan taps back through callFan.
        adapter.updateAdapter(star,this);
    }

    @Override
    public void showRelatedStar(List<RelatedStars> results) {
        adapter.addRelatedStarData(starName,results);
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
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        positionY = scrollY;

        // Near the top (offsets 0 to 100) the toolbar is hidden; above 100 this method leaves it
        // as it was, e.g. scrollY 250 keeps the current state.
        if (scrollY >= 0 && scrollY <= 100) {
            toolbar.setVisibility(View.GONE);
        }

    }


    @Override
    public void callFan(boolean isFan) {
        // true means the user wants to become a fan and is sent at once; false asks for
        // confirmation first.
        if (isFan) {
            presenter.becomeFan(true, starId);

        } else {

            showUnFanDialog();

        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Both directions use the same rule: the toolbar reappears only if it is hidden and the
        // last offset exceeded 100, e.g. positionY 150 shows it, 80 keeps it hidden.
        if (scrollState == ScrollState.UP) {
            if (toolbar.getVisibility() == View.GONE && positionY > 100) {
                toolbar.setVisibility(View.VISIBLE);
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (toolbar.getVisibility() == View.GONE && positionY > 100) {

                toolbar.setVisibility(View.VISIBLE);

            }
        }
    }


    private void showUnFanDialog() {
        // The dialog's click handler sends the unfan request and closes the dialog; baseDialog is
        // kept in a field so the lambda can reach it for dismiss.
        baseDialog = new BaseDialog(this,5,view -> {

            presenter.becomeFan(false, starId);
            baseDialog.dismiss();
        });
        baseDialog.show();
    }

}
