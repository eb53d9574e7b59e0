/*
 * Lists search results as expandable rows, with each PlaylistMedia as a parent and its Scripts as
 * children, built on ExpandableRecyclerAdapter. Parents inflate item_script_search_parent and
 * children inflate item_sentencebox_child. The search word fixed at construction is passed to
 * every child bind so the matched text can be highlighted.
 */
package com.lormenix.superfan.rx.ui.box.script.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.model.rest.response.question.Scripts;

import java.util.List;

class ScriptSearchResultAdapter extends ExpandableRecyclerAdapter<ScriptSearchResultParentViewHolder, ScriptSearchResultChildViewHolder> {
	private final LayoutInflater mInflater;
	private final String searchWord;

	ScriptSearchResultAdapter(Context context, List<PlaylistMedia> parentItemList, String word) {
		super(parentItemList);
		mInflater = LayoutInflater.from(context);
		searchWord = word;
	}

	/**
	 * Empties the adapter's flattened parent/child list in place and redraws. If that list is
	 * null, only the redraw happens.
	 */
	void clearData() {
		if (mItemList != null) mItemList.clear();
		notifyDataSetChanged();
	}

	@Override
	public ScriptSearchResultParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
		View view = mInflater.inflate(R.layout.item_script_search_parent, viewGroup, false);
		return new ScriptSearchResultParentViewHolder(view);
	}

	@Override
	public ScriptSearchResultChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
		View view = mInflater.inflate(R.layout.item_sentencebox_child, viewGroup, false);
		return new ScriptSearchResultChildViewHolder(view);
	}

	@Override
	public void onBindParentViewHolder(ScriptSearchResultParentViewHolder parentViewHolder, int position, ParentListItem parentListItem) {
		// The casts rely on the list holding PlaylistMedia parents whose child items are Scripts.
		parentViewHolder.bind((PlaylistMedia) parentListItem, position);
	}

	@Override
	public void onBindChildViewHolder(ScriptSearchResultChildViewHolder childViewHolder, int position, Object childListItem) {
		childViewHolder.bind((Scripts) childListItem, searchWord, position);
	}
}
