/*
 * Drives the search screen's single RecyclerView from a list of MediaModel rows, and each row's
 * type doubles as its view type. Each mode method clears the rows and rebuilds them. updateAdapter
 * gives the home layout, setRealSearchBar and setNoResult give the search field plus tags, and the
 * two setSearchResult methods give the field plus result rows. Data lists and flags are kept in
 * fields and read back when rows bind, so a row re-bound later shows the latest state.
 * refreshPopularMedia and refreshForRecentSearch change that state without rebuilding the rows.
 */
package com.lormenix.superfan.rx.ui.rx_search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.lormenix.superfan.model.rest.response.discovery.Field;
import com.lormenix.superfan.model.rest.response.search.GroupMedia;
import com.lormenix.superfan.model.rest.response.search.Search;
import com.lormenix.superfan.model.rest.response.search.SearchTag;
import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.data.model.media.MediaModel;
import com.lormenix.superfan.rx.ui.rx_search.search_tag.TagLayoutView;
import com.lormenix.superfan.rx.ui.rx_search.search_tag.TagLayoutView_;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.search.DoSearchingListener;
import com.lormenix.superfan.view.customviews.search.SearchNoResultView;
import com.lormenix.superfan.view.customviews.search.SearchNoResultView_;
import com.lormenix.superfan.view.customviews.search.SearchResultMediaView;
import com.lormenix.superfan.view.customviews.search.SearchResultMediaView_;
import com.lormenix.superfan.view.customviews.search.SearchResultStarRecyclerView;
import com.lormenix.superfan.view.customviews.search.SearchResultStarRecyclerView_;
import com.lormenix.superfan.view.customviews.search.SearchRootView;
import com.lormenix.superfan.view.customviews.search.SearchRootView_;
import com.lormenix.superfan.view.customviews.search.category.CategoryRecyclerView;
import com.lormenix.superfan.view.customviews.search.category.CategoryRecyclerView_;
import com.lormenix.superfan.view.customviews.search.mediagroup.MediaGroupRecyclerView;
import com.lormenix.superfan.view.customviews.search.mediagroup.MediaGroupRecyclerView_;
import com.lormenix.superfan.view.customviews.search.weeklybest.WeeklyRecyclerView;
import com.lormenix.superfan.view.customviews.search.weeklybest.WeeklyRecyclerView_;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

class RxSearchAdapter extends RecyclerViewAdapterBase<MediaModel, View> {


    /**
     * Row types. A type not listed here, such as one carried by a result MediaModel, renders as a
     * SearchResultMediaView.
     */
    private static final int SEARCH_MAIN = 1;
    static final int MEDIA_RESULT_TITLE = 5;
    private static final int CATEGORY = 4;
    private static final int RESULT_STAR = 6;
    private static final int NO_RESULT = 7;
    private static final int GROUP_MEDIA = 8;
    private static final int WEEKLY_BSET = 10;
    private static final int FAKE_SEARCH = 11;
    private static final int SEARCH_TAG = 12;
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * These three flags are passed as they are to SearchRootView.bind, and each mode method sets
     * the ones it needs.
     */
    private boolean showRecentPopularSearch = true;
    private boolean showNoSearchResult = false;
    private boolean mRequestFocus = true;
    private String searchText;
    private final DoSearchingListener searchingListener;
    private List<String> starList;
    private List<Field> fieldList;
    private List<SearchTag> popularSearch;
    private List<String> recentSearch;
    private List<StarResult> starResult;
    private List<GroupMedia> groupMedia;
    /**
     * Page handed to the weekly row when it binds; reset to 0 whenever the home layout is rebuilt.
     */
    private int page = 0;
    private Map<String, List<String>> mTagType;

    /**
     * All lists start empty rather than null, so binding before any data arrives passes empty
     * lists. mTagType is the exception and stays null until a response carries tags.
     */
    RxSearchAdapter(Context context, DoSearchingListener searchInterface, FragmentManager mFrm) {
        this.context = context;
        this.searchingListener = searchInterface;
        this.fragmentManager = mFrm;
        this.items = new ArrayList<>();
        this.starList = new ArrayList<>();
        this.fieldList = new ArrayList<>();
        this.popularSearch = new ArrayList<>();
        this.recentSearch = new ArrayList<>();
        this.starResult = new ArrayList<>();
        this.groupMedia = new ArrayList<>();
    }

    /**
     * Each list is replaced only when the response has a non-empty one, so a null search or an
     * empty list keeps what the previous response gave.
     */
    public void updateAdapter(Search search) {
        page = 0;

        showNoSearchResult = false;

        if (search != null && CollectionUtils.isNotEmpty(search.getStarsList())) {
            this.starList = search.getStarsList();
        }
        if (search != null && CollectionUtils.isNotEmpty(search.getFields())) {
            this.fieldList = search.getFields();
        }

        if (search != null && CollectionUtils.isNotEmpty(search.getPopularSearch())) {
            this.popularSearch = search.getPopularSearch();
        }
        if (search != null && CollectionUtils.isNotEmpty(search.getRecentList())) {
            this.recentSearch = search.getRecentList();
        }
        if (search != null && CollectionUtils.isNotEmpty(search.getCollections())) {
            this.groupMedia = search.getCollections();
        }
        if (search != null && search.getTagType() != null && search.getTagType().size() > 0) {
            this.mTagType = search.getTagType();
        }
        // The rows themselves are rebuilt from this response alone: fake search bar, optional
        // weekly row, category row and optional collection row.
        items.clear();

        items.add(new MediaModel().setType(FAKE_SEARCH));

        // Needs at least 12 weekly entries: with 12 the row is added, with 11 it is left out.
        if (search != null && search.getWeeklyPopular() != null && search.getWeeklyPopular().size() > 11)
            items.add(new MediaModel().setType(WEEKLY_BSET));

        items.add(new MediaModel().setType(CATEGORY));

        if (search != null && search.getCollections() != null && search.getCollections().size() > 0) {
            items.add(new MediaModel().setType(GROUP_MEDIA));
        }
        // Full refresh, since the row count and the row types may all change.
        notifyDataSetChanged();
    }

    /**
     * Shows the search field and tag rows with recent and popular searches and no no-result state.
     * The focus flag is stored so SearchRootView receives it when bound.
     */
    void setRealSearchBar(boolean mRequestFocus) {
        this.mRequestFocus = mRequestFocus;
        showNoSearchResult = false;
        showRecentPopularSearch = true;
        items.clear();
        items.add(new MediaModel().setType(SEARCH_MAIN));
        items.add(new MediaModel().setType(SEARCH_TAG));
        notifyDataSetChanged();
    }

    /**
     * mediaList must not be null, as it goes to addAll. Its rows keep their own types and so
     * render as result media views.
     */
    void setSearchResult(List<MediaModel> mediaList, String searchText) {
        showNoSearchResult = false;
        showRecentPopularSearch = false;
        items.clear();
        this.searchText = searchText;
        items.add(new MediaModel().setType(SEARCH_MAIN));
        items.addAll(mediaList);
        notifyDataSetChanged();
    }


    /**
     * Same as setSearchResult, but inserts a star row right after the search field and stores the
     * star list for that row's bind.
     */
    void setSearchResultWithStar(List<MediaModel> mediaList, List<StarResult> star, String searchText) {
        showNoSearchResult = false;
        showRecentPopularSearch = false;
        items.clear();
        this.searchText = searchText;
        this.starResult = star;
        items.add(new MediaModel().setType(SEARCH_MAIN));
        items.add(new MediaModel().setType(RESULT_STAR));
        items.addAll(mediaList);
        notifyDataSetChanged();
    }

    /**
     * Keeps recent and popular searches visible under the field while flagging no result, and
     * passes false for focus to the search row.
     */
    void setNoResult(String searchText) {
        mRequestFocus = false;
        showRecentPopularSearch = true;
        showNoSearchResult = true;
        items.clear();
        this.searchText = searchText;
        items.add(new MediaModel().setType(SEARCH_MAIN));
        items.add(new MediaModel().setType(SEARCH_TAG));
        notifyDataSetChanged();
    }

    /**
     * Only stores the list and sends no notify, so the new list shows when the search row is next
     * bound.
     */
    void refreshForRecentSearch(List<String> recentSearch) {
        this.recentSearch = recentSearch;
    }

    /**
     * Notifies only the first weekly row, so just that row re-binds and calls refresh with the new
     * page. If the current rows have no weekly row, nothing is notified.
     */
    void refreshPopularMedia(int page) {
        this.page = page;

        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() == WEEKLY_BSET) {
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // The fake bar and the search root both receive the listener passed to the constructor.
        // Any type not matched here falls through to a media result view.
        if (viewType == SEARCH_MAIN) {
            return SearchRootView_.build(context, searchingListener);
        } else if (viewType == CATEGORY) {
            return CategoryRecyclerView_.build(context);
        } else if (viewType == FAKE_SEARCH) {
            return FakeSearchBarView_.build(context, searchingListener);
        } else if (viewType == RESULT_STAR) {
            return SearchResultStarRecyclerView_.build(context);
        } else if (viewType == NO_RESULT) {
            return SearchNoResultView_.build(context);
        } else if (viewType == GROUP_MEDIA) {
            return MediaGroupRecyclerView_.build(context);
        } else if (viewType == WEEKLY_BSET) {
            return WeeklyRecyclerView_.build(context, fragmentManager);
        } else if (viewType == SEARCH_TAG) {
            return TagLayoutView_.build(context);
        }
        return SearchResultMediaView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        if (holder.getItemViewType() == SEARCH_MAIN) {
            SearchRootView currentView = ((SearchRootView) holder.getView());
            // Layout params are set on each bind so the root fills the list's width.
            currentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            currentView.bind(starList, popularSearch, recentSearch, showRecentPopularSearch, showNoSearchResult, mRequestFocus);
        } else if (holder.getItemViewType() == CATEGORY) {
            CategoryRecyclerView currentView = ((CategoryRecyclerView) holder.getView());

            currentView.bind(fieldList);
        } else if (holder.getItemViewType() == WEEKLY_BSET) {
            WeeklyRecyclerView currentView = ((WeeklyRecyclerView) holder.getView());

            // The weekly row gets its page here rather than a stored list.
            currentView.refresh(page);
        } else if (holder.getItemViewType() == RESULT_STAR) {
            ((SearchResultStarRecyclerView) holder.getView()).bind(starResult);
        } else if (holder.getItemViewType() == NO_RESULT) {
            ((SearchNoResultView) holder.getView()).bind(items.get(position).getSearchText());
        } else if (holder.getItemViewType() == GROUP_MEDIA) {
            ((MediaGroupRecyclerView) holder.getView()).bind(groupMedia);
        } else if (holder.getItemViewType() == FAKE_SEARCH) {
            (holder.getView()).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (holder.getItemViewType() == SEARCH_TAG) {
            ((TagLayoutView) holder.getView()).bind(mTagType);
        } else {
            SearchResultMediaView currentView = ((SearchResultMediaView) holder.getView());
            currentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The second argument is true only for MEDIA_RESULT_TITLE rows. The third is true only
            // for the final row, for example position 4 when there are 5 rows.
            currentView.bind(items.get(position), items.get(position).getType() == MEDIA_RESULT_TITLE, position == items.size() - 1, searchText);
        }
    }


}
