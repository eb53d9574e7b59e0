/*
 * Feeds an expandable two-level list in which each parent row is a PlaylistMedia and each child
 * row is a Scripts entry. The library asks this adapter to inflate a holder per level and then to
 * bind the item at each position. The same ScriptInterface is handed to every parent and child
 * holder, so clicks from either level reach one callback owner.
 */
package com.lormenix.superfan.rx.ui.box.script;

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

public class ScriptBoxAdapter extends ExpandableRecyclerAdapter<ScriptParentViewHolder, ScriptChildViewHolder> {

    private final LayoutInflater mInflater;
    private final ScriptInterface mScriptInterface;

    /**
     * The playlists list goes straight to the library base class, which builds the flattened
     * parent and child rows from it; each element must be a PlaylistMedia, because the parent bind
     * casts to that type.
     */
    public ScriptBoxAdapter(Context context, List<PlaylistMedia> playlists, ScriptInterface scriptInterface) {
        super(playlists);
        mInflater = LayoutInflater.from(context);
        mScriptInterface = scriptInterface;
    }

    @Override
    public ScriptParentViewHolder onCreateParentViewHolder(
            final ViewGroup parentViewGroup) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        final View scriptParentView = mInflater.inflate(R.layout.item_sentencebox_parent,
                parentViewGroup, false);
        return new ScriptParentViewHolder(scriptParentView,mScriptInterface);
    }

    @Override
    public ScriptChildViewHolder onCreateChildViewHolder(final ViewGroup childViewGroup) {
        final View scriptChildView = mInflater.inflate(R.layout.test_item_sentencebox_child,
                childViewGroup, false);
        return new ScriptChildViewHolder(scriptChildView,mScriptInterface);
    }

    @Override
    public void onBindParentViewHolder(final ScriptParentViewHolder scriptParentViewHolder,
                                       final int position, final ParentListItem parentListItem) {
        final PlaylistMedia playlist = (PlaylistMedia) parentListItem;
        scriptParentViewHolder.bind(playlist);
    }

    @Override
    public void onBindChildViewHolder(final ScriptChildViewHolder scriptChildViewHolder,
                                      final int position, final Object childListItem) {
        // The cast assumes every child list item a PlaylistMedia exposes is a Scripts; any other
        // type fails here with a ClassCastException.
        final Scripts scriptModel = (Scripts) childListItem;
        scriptChildViewHolder.bind(scriptModel);
    }


}
