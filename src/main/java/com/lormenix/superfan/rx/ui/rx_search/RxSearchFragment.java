/*
 * Hosts the search screen: it owns the adapter, forwards user actions from the rows to
 * RxSearchPresenter, and switches the adapter's mode when the presenter returns results. init()
 * must run once the RecyclerView and ProgressBar are bound; it attaches this view and starts
 * loading the home data. Each mode switch also sets MainActivity's backKeyEvent, and
 * backBtnEventFromMain uses the value it is given to pick the layout a back press returns to. The
 * last home response is kept in searchResult, so going back can rebuild the home rows without
 * reloading.
 */
package com.lormenix.superfan.rx.ui.rx_search;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.GlobalClass;
import com.lormenix.superfan.common.utils.PreferenceUtil_;
import com.lormenix.superfan.model.rest.response.search.Search;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.view.activities.MainActivity;
import com.lormenix.superfan.view.customviews.search.DoSearchingListener;

import java.util.List;

public class RxSearchFragment extends Fragment implements DoSearchingListener, SearchMvpView {

    protected PreferenceUtil_ pref;

    protected GlobalClass app;

    RecyclerView recyclerView;

    ProgressBar progressBar;

    RxSearchPresenter searchPresenter;

    private RxSearchAdapter adapter;
    private Search searchResult;
    /**
     * Last word passed to search(); the result callbacks hand it to the adapter.
     */
    private String searchText;

    void init() {
        adapter = new RxSearchAdapter(getContext(), this, getChildFragmentManager());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        searchPresenter.attachView(this);
        searchPresenter.loadSearchData();
    }

    @Override
    public void backBtnEventFromMain(int nowDisplay) {
        // When nowDisplay is 100, the backKeyEvent value set when the search bar opens or no
        // result is shown, back returns to the home rows. Otherwise back reopens the search bar
        // without focus.
        if (nowDisplay == 100) {
            ((MainActivity) getActivity()).backKeyEvent = -1;
            adapter.updateAdapter(searchResult);
        } else {
            ((MainActivity) getActivity()).backKeyEvent = 100;
            adapter.setRealSearchBar(false);
        }
    }

    @Override
    public void deleteSearchSuccess(String deleteSearch) {

    }

    @Override
    public void refreshRecent(Search search, List<String> searches) {
        // Kept so that a later return to the home rows uses this response.
        searchResult = search;
        adapter.refreshForRecentSearch(searches);
    }

    @Override
    public void scrollToTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    @Override
    public void refreshPopularMedia(int page) {
        adapter.refreshPopularMedia(page);
    }

    @Override
    public void showSearchContent(Search search) {
        searchResult = search;
        adapter.updateAdapter(searchResult);
        // Looks up the stored collection id, or 0 when none is set. Only the name's write to
        // preferences matters here.
        getMatchingName(pref.collectionId().getOr(0));
    }

    /**
     * Scans the last response's collections for the given id and stores the first match's name in
     * preferences. For id 3 among ids 1 and 3, the second name is stored and returned. With no
     * match, the empty string is returned and nothing is stored.
     */
    public String getMatchingName(int collections) {
        String resultCollection = "";
        Search search = searchResult;
        // Nothing to match before the search data has arrived.
        if (search == null) return resultCollection;
        for (int i = 0; i < search.getCollections().size(); i++) {
            if (search.getCollections().get(i).getId() == collections) {
                resultCollection = search.getCollections().get(i).getName();
                pref.collectionName().put(resultCollection);
                break;
            }
        }

        return resultCollection;
    }

    @Override
    public void showSearchResult(List<MediaModel> medias) {
        ((MainActivity) getActivity()).backKeyEvent = 200;
        adapter.setSearchResult(medias, searchText);
    }

    @Override
    public void showSearchResultWithStar(List<MediaModel> medias, List<StarResult> star) {
        ((MainActivity) getActivity()).backKeyEvent = 200;
        adapter.setSearchResultWithStar(medias, star, searchText);
    }

    @Override
    public void showNoResult() {
        ((MainActivity) getActivity()).backKeyEvent = 100;
        adapter.setNoResult(searchText);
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
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views are gone from here on; init() attaches again when the view is recreated.
        searchPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        searchPresenter.detachView();
    }

    @Override
    public void search(String searchWord) {
        this.searchText = searchWord;
        // searchText is set first so that whichever result callback fires uses this word.
        searchPresenter.search(searchWord);
    }

    @Override
    public void backBtnClicked() {
        ((MainActivity) getActivity()).backKeyEvent = -1;
        adapter.updateAdapter(searchResult);
    }

    @Override
    public void deleteRecentSearch(String deleteSearch) {
        this.searchPresenter.deleteSearch(deleteSearch);
    }

    @Override
    public void showRealSearchBar() {
        ((MainActivity) getActivity()).backKeyEvent = 100;
        adapter.setRealSearchBar(true);
    }

}
