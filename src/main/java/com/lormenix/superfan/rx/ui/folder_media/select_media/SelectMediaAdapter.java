/*
 * Adapter for the media-selection list, whose PlaylistMedia items are either date rows (type 100)
 * or media rows. Callers change selection, script expansion and fold state on items by position,
 * and the adapter redraws the affected row. Each row is a SelectMediaView_ that reads those item
 * flags when bound and reports clicks back through the FolderMediaInterface given to the
 * constructor.
 */
package com.lormenix.superfan.rx.ui.folder_media.select_media;

import android.view.View;
import android.view.ViewGroup;

import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.ui.folder_media.FolderMediaInterface;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SelectMediaAdapter extends RecyclerViewAdapterBase<PlaylistMedia, View> {

    private final FolderMediaInterface folderMediaInterface;

    public SelectMediaAdapter(FolderMediaInterface folderMediaInterface) {
        this.folderMediaInterface = folderMediaInterface;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up on
     * the next redraw.
     */
    public void setData(List<PlaylistMedia> playlistMediaList) {
        items = playlistMediaList;
        this.notifyDataSetChanged();
    }

    /**
     * There is no emptiness check here, so the position must index an existing item.
     */
    public void selectMedia(boolean flag, int adapterPosition) {
        items.get(adapterPosition).setSelected(flag);
        notifyItemChanged(adapterPosition);
    }

    /**
     * With a null or empty list, nothing is changed or redrawn.
     */
    public void selectAll(boolean flag) {
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setSelected(flag);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Collects the ids of selected media rows in list order, skipping type 100 date rows even when
     * they are marked selected. Returns an empty list when the item list is null or empty.
     */
    public List<Integer> getSelectedMediaIds() {
        List<Integer> mIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getType() != 100) {
                    if (items.get(i).isSelected()) {
                        mIds.add(items.get(i).getId());
                    }
                }
            }
        }
        return mIds;
    }

    /**
     * The setters return the item, so one chain marks it as expanded and staying expanded before
     * the scripts are added. The redraw then shows the script list open.
     */
    public void addScriptToMedia(int adapterPosition, List<Scripts> scripts) {
        if (CollectionUtils.isNotEmpty(items)) {
            items.get(adapterPosition)
                    .setStayExpanded(true)
                    .setExpandChild(true)
                    .addScripts(scripts);
            notifyItemChanged(adapterPosition);
        }
    }

    /**
     * The flag is stored on the item so the fold state survives when the row is rebound.
     */
    public void closeScript(int adapterPosition, boolean flag) {
        if(CollectionUtils.isNotEmpty(items)){
            items.get(adapterPosition).setCloseScript(flag);
            notifyItemChanged(adapterPosition);
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return SelectMediaView_.build(parent.getContext(), folderMediaInterface);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<View> holder, int position) {
        SelectMediaView view = ((SelectMediaView) holder.getView());
        // The built row has no layout params, so it is set to fill the list's width and wrap its
        // height before binding.
        holder.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.bindTo(items.get(position), position);
    }


}
