/*
 * Runs the search screen: a text field with live suggestions, recent and popular search panels,
 * and a no-result message. Typing reaches filterText, which matches the text against the star
 * names given to bind and shows matches in searchRecyclerView. The keyboard search action,
 * getMatchingText and getSearchHide send text to the DoSearchingListener and record it in
 * mSearchText, which bind later puts in the no-result message. The underscore subclass assigns the
 * views and wires the back, close, focus and text listeners before onFinishInflate here runs.
 */
package com.lormenix.superfan.view.customviews.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.common.utils.CommonUtil;
import com.lormenix.superfan.model.rest.response.search.RecentSearch;
import com.lormenix.superfan.model.rest.response.search.SearchTag;
import com.lormenix.superfan.rx.ui.rx_search.PopularRecentSearchInterface;
import com.lormenix.superfan.view.adapters.search.SearchRootAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class SearchRootView extends LinearLayout implements MatchingTextListener, PopularRecentSearchInterface {
    EditText searchMainEtv;

    View searchUnderline;

    RecyclerView searchRecyclerView;

    ImageView closeIv;

    View searchBackBtn;

    RecentSearchView recentSearchView;

    PopularSearchView popularSearchView;

    View noResultRoot;

    TextView searchNoResultTv;

    /**
     * Only the constructor taking a DoSearchingListener sets this; the two attribute constructors
     * leave it null, and back, search and delete all call it.
     */
    private DoSearchingListener searchingListener;
    /**
     * Star names that typed text is matched against; set by bind, so filterText needs bind to have
     * run first.
     */
    private List<String> mStarList;
    /**
     * Last text sent to the listener, used in the no-result message; null before any search.
     */
    private String mSearchText;
    private List<String> mRecentSearchList;
    private SearchRootAdapter adapter;

    /**
     * Posted rather than run at once, so the keyboard request comes on a later pass of the UI
     * thread; hiding removes a pending post first.
     */
    private Runnable mShowImeRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(searchMainEtv, 0);
            }
        }
    };

    public SearchRootView(Context context, DoSearchingListener listener) {
        super(context);
        this.searchingListener = listener;
    }

    public SearchRootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchRootView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new SearchRootAdapter(getContext(), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecyclerView.setLayoutManager(linearLayoutManager);
        searchRecyclerView.setAdapter(adapter);

        searchMainEtv.setBackgroundResource(R.color.transparent);

        setEnterKey();

        setOnClickListener(v -> {
            setImeVisibility(false);
        });
    }

    public void bind(List<String> starList, List<SearchTag> popularList, List<String> recentList,
                     boolean isInitial, boolean isNoData, boolean hasFocus) {
        // Assigned before showRecentPopularSearch runs, because that method reads
        // mRecentSearchList to decide whether the recent panel shows.
        mRecentSearchList = recentList;
        mStarList = starList;
        // Old suggestions are dropped on every bind; the list refills only when filterText finds
        // matches.
        adapter.clearData();

        recentSearchView.bind(recentList, SearchRootView.this);
        popularSearchView.bind(popularList, SearchRootView.this);

        if (isInitial) {

            showRecentPopularSearch();

            // Focus is requested only on the initial screen, when there is data and the caller
            // asks for it. Gaining focus runs setFocusListener, which shows the keyboard.
            if (!isNoData && hasFocus) {
                searchMainEtv.requestFocus();
            }
        } else {
            hideRecentPopularSearch();
        }

        if (isNoData) {
            noResultRoot.setVisibility(View.VISIBLE);
            // Formats with mSearchText from the last search; after searching "xyz", the message is
            // built with "xyz".
            searchNoResultTv.setText(getContext().getString(R.string.search_no_result_text, mSearchText));
        } else {
            noResultRoot.setVisibility(View.GONE);
        }
    }

    void setSearchBackBtn() {
        // The keyboard is hidden before the listener hears of the back press. cancelSearch then
        // empties the field, which re-runs filterText and hides the suggestions.
        CommonUtil.hideKeyboard(searchMainEtv, getContext());
        searchingListener.backBtnClicked();
        cancelSearch();
    }

    private void setEnterKey() {

        searchMainEtv.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard search action is consumed; returning false leaves other actions to
            // their default handling.
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    doSearching();
                    CommonUtil.hideKeyboard(searchMainEtv, getContext());
                    return true;
                default:
                    return false;
            }
        });
    }

    void filterText(CharSequence context) {
        List<RecentSearch> resultList = new ArrayList<>();

        // Both sides are lower-cased, so matching ignores case: typing "ANN" finds "Joanna", since
        // "joanna" contains "ann".
        String filterText = context.toString().toLowerCase(Locale.getDefault());
        if(filterText.length() > 0) {
            searchMainEtv.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
            searchUnderline.setBackgroundResource(R.color.blue);
            searchUnderline.setVisibility(VISIBLE);
            for(int i = 0; i < mStarList.size(); i ++) {
                if(mStarList.get(i).toLowerCase().contains(filterText)) {
                    RecentSearch search = new RecentSearch();
                    search.setText(mStarList.get(i));
                    resultList.add(search);
                }
            }

            if(resultList.size() > 0) {
                searchRecyclerView.setVisibility(VISIBLE);
                adapter.setData(resultList);
            } else {
                searchRecyclerView.setVisibility(GONE);
                adapter.clearData();
            }
        } else {
            // Empty text hides the list but keeps the adapter's old rows until a later match
            // replaces them.
            searchUnderline.setVisibility(GONE);
            searchRecyclerView.setVisibility(GONE);
        }
    }

    @Override
    public void getMatchingText(String text) {
        // setText runs filterText through the text watcher, so doSearching must come after it to
        // hide the list that appears; the cursor moves to the end.
        searchMainEtv.setText(text);
        searchMainEtv.setSelection(text.length());
        doSearching();
    }

    @Override
    public void deleteRecentSearch(String text, int position) {
        searchingListener.deleteRecentSearch(text);
    }

    @Override
    public void closeSearch() {
        searchRecyclerView.setVisibility(GONE);
    }

    private void doSearching() {
        closeIv.setVisibility(View.VISIBLE);
        searchRecyclerView.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchMainEtv.getWindowToken(), 0);
        searchUnderline.setBackgroundResource(R.color.black);
        searchMainEtv.setTextColor(ContextCompat.getColor(getContext(), R.color.defaultText));
        // With empty text the colours are still reset and the keyboard hidden, but no search is
        // sent and mSearchText keeps its old value.
        if (searchMainEtv.getText().toString().length() > 0) {
            searchingListener.search(searchMainEtv.getText().toString());
            mSearchText = searchMainEtv.getText().toString();
        }
    }

    void cancelSearch() {
        closeIv.setVisibility(View.GONE);
        // Null empties the field; the text watcher then runs filterText with empty text.
        searchMainEtv.setText(null);
    }

    void setFocusListener() {
        // Runs on every focus change of the field. Gaining focus shows the keyboard, the
        // suggestions and the back button and hides the close icon; losing focus hides the
        // keyboard and the suggestions.
        setImeVisibility(searchMainEtv.hasFocus());
        if (searchMainEtv.hasFocus()) {
            searchRecyclerView.setVisibility(VISIBLE);
            closeIv.setVisibility(GONE);
            searchBackBtn.setVisibility(View.VISIBLE);
        } else {
            searchRecyclerView.setVisibility(GONE);
        }
    }

    private void setImeVisibility(final boolean visible) {
        if (visible) {
            post(mShowImeRunnable);
        } else {
            // The pending show is removed first, so it cannot reopen the keyboard after this hides
            // it.
            removeCallbacks(mShowImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    @Override
    public void getSearchHide(String text) {
        // Searches like the keyboard action but without touching the field, and records
        // mSearchText for a later no-result message.
        searchingListener.search(text);
        mSearchText = text;
    }

    @Override
    public void deleteSearchHide(String text) {
        searchingListener.deleteRecentSearch(text);
    }

    private void hideRecentPopularSearch() {
        popularSearchView.setVisibility(GONE);
        recentSearchView.setVisibility(GONE);
    }

    private void showRecentPopularSearch() {
        popularSearchView.setVisibility(VISIBLE);
        // isNotEmpty is false for null as well, so the recent panel stays hidden until bind passes
        // a non-empty list.
        if (CollectionUtils.isNotEmpty(mRecentSearchList)) {
            recentSearchView.setVisibility(VISIBLE);
        } else {
            recentSearchView.setVisibility(GONE);
        }
    }
}
