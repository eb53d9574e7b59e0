/*
 * Runs the RecyclerView under the search box from a list of RecentSearch items. Items of type 2
 * become a SearchCloseBtnView and all others a SearchMatchingTextView, and both kinds are built
 * with the same MatchingTextListener. setData replaces the whole list and clearData empties it,
 * and each triggers a full refresh. Only the matching-text rows are bound to their item. The
 * close-button row gets layout params only. The last-row flag handed to text rows is computed
 * against the full list, so close-button items count toward it.
 */
package com.lormenix.superfan.view.adapters.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.search.RecentSearch;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;
import com.lormenix.superfan.view.customviews.search.MatchingTextListener;
import com.lormenix.superfan.view.customviews.search.SearchCloseBtnView;
import com.lormenix.superfan.view.customviews.search.SearchCloseBtnView_;
import com.lormenix.superfan.view.customviews.search.SearchMatchingTextView;
import com.lormenix.superfan.view.customviews.search.SearchMatchingTextView_;

import java.util.List;

public class SearchRootAdapter extends RecyclerViewAdapterBase<RecentSearch, View> {
    /**
     * Compared with each item's own type; every other value falls through to the matching-text
     * view.
     */
    private static final int CLOSE_BTN = 2;
    private final Context context;
    private final MatchingTextListener matchingTextListener;

    public SearchRootAdapter(Context context, MatchingTextListener listener) {
        this.context = context;
        matchingTextListener = listener;
    }

    public void setData(List<RecentSearch> list) {
        items.clear();
        // A null list throws at addAll after the old items have already been cleared.
        items.addAll(list);
        notifyDataSetChanged();
    }


    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The item chooses its own view type, so a type of 2 in the data is what places a close
        // button.
        return items.get(position).getType();
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int viewType) {
        if (viewType == CLOSE_BTN) {
            // The close button receives the listener when it is built, since its bind step passes
            // nothing else.
            return SearchCloseBtnView_.build(context , matchingTextListener);
        } else {
            return SearchMatchingTextView_.build(context, matchingTextListener);
        }
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        if (holder.getItemViewType() == CLOSE_BTN) {
            SearchCloseBtnView closeBtnView = ((SearchCloseBtnView) holder.getView());
            // No data is bound to the close button; it only gets a full width.
            closeBtnView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            SearchMatchingTextView matchingText = ((SearchMatchingTextView) holder.getView());
            matchingText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The flag is true only at the final list position. With items [text, text, close],
            // neither text row gets true.
            matchingText.bind(items.get(position), position == items.size() - 1);
        }
    }
}
