/*
 * Drives a two-level expandable list. Parents are day groups bound by ScriptMediaParentViewHolder,
 * and children are media rows bound by ScriptMediaChildViewHolder. The library supplies items and
 * positions; this class only inflates the two row layouts and casts each item before passing it to
 * its holder's bind.
 */
package com.lormenix.superfan.rx.ui.box.script.days_expand;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.lormenix.superfan.R;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.rx.data.model.box.ScriptBoxDays;

import java.util.List;

/*
 * 親に日ごとのグループ、
 * 子に動画と字幕を表示するアダプター
 */
public class ScriptMediaAdapter extends ExpandableRecyclerAdapter<ScriptMediaParentViewHolder, ScriptMediaChildViewHolder> {
    private final LayoutInflater inflater;

    public ScriptMediaAdapter(Context context, List<? extends ParentListItem> items) {
        super(items);
        // One inflater is taken from the given context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ScriptMediaParentViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        // Inflated without attaching, so the RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_scriptboxv2_parent, parentViewGroup, false);
        return new ScriptMediaParentViewHolder(view);
    }

    @Override
    public ScriptMediaChildViewHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.item_scriptboxv2_child, viewGroup, false);
        return new ScriptMediaChildViewHolder(view);
    }

    @Override
    public void onBindParentViewHolder(ScriptMediaParentViewHolder parentViewHolder, int position,
                                       ParentListItem parentListItem) {
        // Parent items must be ScriptBoxDays and child items PlaylistMedia, or these casts fail.
        ScriptBoxDays parent = (ScriptBoxDays) parentListItem;
        parentViewHolder.bind(parent);
    }

    @Override
    public void onBindChildViewHolder(ScriptMediaChildViewHolder childViewHolder, int position, Object childListItem) {
        PlaylistMedia child = (PlaylistMedia) childListItem;
        childViewHolder.bind(child);
    }
}
