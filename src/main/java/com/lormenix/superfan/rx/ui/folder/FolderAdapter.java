/*
 * RecyclerView adapter for the folder list: each row is a FolderView that receives the
 * FolderInterface, and setData swaps in a list from the presenter with animated change
 * notifications.
 */
package com.lormenix.superfan.rx.ui.folder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.lormenix.superfan.rx.data.model.folder.ScriptFolder;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

class FolderAdapter extends RecyclerViewAdapterBase<ScriptFolder, View> {

    private final FolderInterface folderInterface;

    FolderAdapter(FolderInterface folderInterface) {
        this.folderInterface = folderInterface;
    }

    /**
     * The first load, when items is null or empty, inserts the whole range; later loads diff the
     * current items against the new list. Example: old [id 1 "A", id 2 "B"] and new [id 1 "C", id
     * 2 "B"] match by id at both positions, but contents differ at position 0, so only row 0 is
     * rebound. The passed list reference is stored as items.
     */
    void setData(List<ScriptFolder> scriptFolders) {
        if (CollectionUtils.isEmpty(items)) {
            items = scriptFolders;
            notifyItemRangeInserted(0, scriptFolders.size());
        } else {
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
                @Override
                public int getOldListSize() {
                    return items.size();
                }

                @Override
                public int getNewListSize() {
                    return scriptFolders.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    ScriptFolder oldNitem = items.get(oldItemPosition);
                    ScriptFolder newNitem = scriptFolders.get(newItemPosition);
                    return oldNitem.getId() == newNitem.getId();
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    ScriptFolder oldNitem = items.get(oldItemPosition);
                    ScriptFolder newNitem = scriptFolders.get(newItemPosition);

                    return oldNitem.getId() == newNitem.getId() &&
                            oldNitem.getName().equals(newNitem.getName());
                }
            });
            // items is reassigned only after calculateDiff, because the callbacks above read the
            // old list through items.
            items = scriptFolders;
            diffResult.dispatchUpdatesTo(this);
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return FolderView_.build(parent.getContext(), folderInterface);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        FolderView folderView = (FolderView) holder.getView();

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width fills the list and height wraps the row content, reapplied on every bind.
        folderView.setLayoutParams(lp);
        folderView.bindTo(items.get(position));
    }
}
