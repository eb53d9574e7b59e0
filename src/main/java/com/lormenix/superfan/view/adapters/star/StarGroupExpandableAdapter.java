/*
 * Shows a list of MediaGroups as expandable sections: each group becomes a header inflated from
 * view_star_media_group, and each of its children a media row from item_star_group_media. The base
 * ExpandableRecyclerAdapter maps positions, tracks which groups are open, and calls the create and
 * bind methods below with the matching parent or child object.
 */
package com.lormenix.superfan.view.adapters.star;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.star.MediaGroups;
import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

public class StarGroupExpandableAdapter extends ExpandableRecyclerAdapter<GroupParentViewHolder, GroupChildViewHolder> {

    private final Context context;
    private LayoutInflater mInflator;

    public StarGroupExpandableAdapter(List<MediaGroups> parentItemList, Context context) {
        // Groups are handed to the base class as parent items, which the cast in
        // onBindParentViewHolder relies on.
        super(parentItemList);
        this.context = context;
        mInflator = LayoutInflater.from(context);
    }

    @Override
    public GroupParentViewHolder onCreateParentViewHolder(ViewGroup viewGroup) {
        // Not attached to the parent here; the RecyclerView attaches it, while the parent's layout
        // params still apply.
        View view = mInflator.inflate(R.layout.view_star_media_group, viewGroup, false);
        return new GroupParentViewHolder(view);
    }

    @Override
    public GroupChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View view = mInflator.inflate(R.layout.item_star_group_media, viewGroup, false);
        // The context is needed by the row for dp conversion, Glide loading and starting
        // MediaActivity.
        return new GroupChildViewHolder(view, context);
    }

    @Override
    public void onBindParentViewHolder(GroupParentViewHolder groupParentViewHolder, int i, ParentListItem parentListItem) {
        groupParentViewHolder.bind((MediaGroups) parentListItem);
    }

    @Override
    public void onBindChildViewHolder(GroupChildViewHolder groupChildViewHolder, int i, Object mediaModel) {
        // Child objects come from a group's child list and must be MediaModel, or the cast throws
        // ClassCastException.
        groupChildViewHolder.bind((MediaModel) mediaModel);
    }
}
