/*
 * Feeds a FlowLayout with one tag per recent-search string. Tapping a tag passes its text to the
 * listener's getSearchHide. Tapping its delete icon reports the string through deleteSearchHide,
 * removes it from the list and asks the FlowLayout to redraw. The list is the same object given to
 * the constructor and the superclass, so removals also change the caller's list.
 */
package com.lormenix.superfan.view.adapters.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormenix.superfan.R;
import com.lormenix.superfan.rx.ui.rx_search.PopularRecentSearchInterface;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class RecentSearchAdapter extends com.zhy.view.flowlayout.TagAdapter<String> {
    private final PopularRecentSearchInterface searchingListener;
    /**
     * Held as the same reference as the constructor's data, so getCount and removals act on the
     * caller's list.
     */
    private final List<String> recentSearchList;

    public RecentSearchAdapter(List<String> data, PopularRecentSearchInterface listener) {
        super(data);
        searchingListener = listener;
        recentSearchList = data;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_search, parent, false);
        View root = view.findViewById(R.id.root);
        TextView tagLabel = (TextView) view.findViewById(R.id.tagTv);
        ImageView deleteTag = view.findViewById(R.id.deleteRecentSearch);
        tagLabel.setText(recentSearchList.get(position));
        // Reads the label's text at click time instead of the bound string s.
        root.setOnClickListener(v -> searchingListener.getSearchHide(tagLabel.getText().toString()));
        deleteTag.setVisibility(View.VISIBLE);
        deleteTag.setOnClickListener(v -> {
            searchingListener.deleteSearchHide(s);
            // Removes by the position captured when the view was built; notifyDataChanged then
            // rebuilds the views, so the remaining tags get fresh positions.
            recentSearchList.remove(position);
            recentSearchList.size();
            notifyDataChanged();
        });
        return view;
    }

    @Override
    public int getCount() {
        // Taken from the shared list, so the count drops right after a delete.
        return recentSearchList.size();
    }
}
