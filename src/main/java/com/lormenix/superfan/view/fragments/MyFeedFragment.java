/*
 * Shows the user's feed as a two-column staggered grid with pull-to-refresh and paging on scroll.
 * init, called once the views are bound, wires the refresh listener, scroll listener and adapter,
 * attaches itself to the presenter and asks for the first page. The presenter reports back through
 * the view callbacks: success replaces the data and resets paging, addNewMedia appends a page, and
 * networkError rolls back a failed page request. currentPage and loading are shared by the scroll
 * listener, loadMore and these callbacks.
 */
package com.lormenix.superfan.view.fragments;

import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baoyz.widget.PullRefreshLayout;
import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.newmyfeed.NewMyFeedResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.ui.rx_myfeed.LoadMoreInterface;
import com.lormenix.superfan.rx.ui.rx_myfeed.MyFeedMvpView;
import com.lormenix.superfan.rx.ui.rx_myfeed.RxMyFeedPresenter;
import com.lormenix.superfan.view.adapters.newmyfeed.MyFeedAdapter;
import com.lormenix.superfan.view.customviews.ItemOffsetDecoration;
import com.lormenix.superfan.view.customviews.dialog.UpdatedMediaCountDialog;
import com.lormenix.superfan.view.customviews.discovery.UpdateView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyFeedFragment extends Fragment implements UpdateView.CloseUpdateViewListener, MyFeedMvpView, PullRefreshLayout.OnRefreshListener, LoadMoreInterface {

    /**
     * Set by the subclass MyFeedFragment_ during onCreate; the view fields below are set when the
     * view is created and cleared in onDestroyView.
     */
    RxMyFeedPresenter presenter;

    RecyclerView recyclerView;

    ProgressBar progressBar;

    PullRefreshLayout swipeRefreshLayout;

    GlobalClass app;

    protected PreferenceUtil_ pref;

    private MyFeedAdapter adapter;

    /**
     * Page number of the last page loaded. loadMore increments it, and it goes back to 1 whenever
     * the first page is reloaded.
     */
    private int currentPage = 1;

    /**
     * Paging gate. It is cleared when a page is requested and set again when addNewMedia
     * delivers results, the first page is reloaded or a page request fails (networkError), so
     * scrolling cannot request two pages at once.
     */
    private boolean loading = true;

    private UpdatedMediaCountDialog updatedMediaCountDialog;


    protected void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        setRecyclerScroll();

        adapter = new MyFeedAdapter(getActivity(), getChildFragmentManager(), this);
        int spanCount = 2;
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getActivity());
        recyclerView.addItemDecoration(itemOffsetDecoration);
        recyclerView.setAdapter(adapter);
        // The view is attached before the first load, so the presenter's callbacks have a target.
        presenter.attachView(this);

        // Passes false here, while onRefresh passes true for a pull-to-refresh reload.
        presenter.loadMyFeed(false);
    }

    @Override
    public void networkError(String error) {
        // Rolls back only while a page request is pending: if the request for page 3 fails,
        // currentPage returns to 2 and the next scroll asks for page 3 again. An error with no
        // page pending changes nothing.
        if (!loading) {
            currentPage--;
            loading = true;
        }
    }

    @Override
    public void success(NewMyFeedResult newMyFeedResult) {

        List<MediaModel> medias = newMyFeedResult.getMedias();
        // Marks the first ten medias as today's releases; with 25 medias, indices 0 to 9 are
        // marked and 10 to 24 are not.
        for (int i = 0; i < medias.size(); i++) {
            if (i < 10)
                ((MediaModel) medias.get(i)).setTodayRelease(true);
        }

        adapter.setData(newMyFeedResult);
        currentPage = 1;
        loading = true;

    }

    @Override
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void showNewUpdatedMediaDialog(int count) {
        // The dialog is created and shown only the first time; the reference is kept after
        // dismissal, so later calls on this fragment show nothing.
        if (updatedMediaCountDialog == null) {
            updatedMediaCountDialog = new UpdatedMediaCountDialog(getContext(), count, view -> {
                updatedMediaCountDialog.dismiss();
            });
            updatedMediaCountDialog.show();
        }
    }

    @Override
    public void hidePullToRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addNewMedia(List<MediaModel> newMedias) {
        loading = true;
        adapter.addNewMedias(newMedias);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in init.
        presenter.detachView();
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
    public void closeUpdate() {
        // Hides the update banner and stores today's month and day, formatted as two digits, a
        // colon and two digits, as the time it was put off.
        adapter.removeUpdateView();
        pref.showUpdateView().put(false);
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM:dd", Locale.KOREA);
        String today = dateFormatter.format(new Date());
        pref.updateLaterSavedTime().put(today);
    }

    @Override
    public void onRefresh() {
        presenter.loadMyFeed(true);
    }

    @Override
    public void loadMore() {
        // Incremented before the request; networkError undoes it if that request fails.
        currentPage++;
        presenter.loadMyFeedMedias(currentPage);
    }

    private void setRecyclerScroll() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView aRecyclerView, int dx, int dy) {
                super.onScrolled(aRecyclerView, dx, dy);
                int lastScrollY = aRecyclerView.computeVerticalScrollOffset();
                int scrollExtent = aRecyclerView.computeVerticalScrollExtent();
                int scrollRange = aRecyclerView.computeVerticalScrollRange();
                // floating-point division, so an unscrollable list does not throw
                int minus = (int) (lastScrollY * 100.0 / (float) (scrollRange - scrollExtent));
                // Paging fires once the scrolled percentage reaches 80 (the grid's estimated range
                // jumps as rows come in, so an exact value can be skipped). After that, loading
                // blocks repeats until addNewMedia or success runs.
                if (loading && (minus >= 80)) {
                    loading = false;
                    loadMore();
                }
            }
        });
    }
}
