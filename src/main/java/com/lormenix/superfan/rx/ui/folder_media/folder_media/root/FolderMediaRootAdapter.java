/*
 * Adapter for the folder's media list; it owns the items list that its row views read. Rows are
 * built by FolderMediaParentView_ and bound with their position and this adapter as callback, and
 * a touch-down on the handle starts a drag through the listener. During a drag, onItemMove swaps
 * items and posts the new id order on the bus for the presenter to save. closeScript and
 * addScriptToMedia update a media's fold state or scripts and then rebind that row.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;

import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.ui.folder_media.folder_media.helper.ItemTouchHelperAdapter;
import com.lormenix.superfan.rx.ui.folder_media.folder_media.helper.OnStartDragListener;
import com.lormenix.superfan.rx.util.RxEventBus;
import com.lormenix.superfan.view.customviews.RecyclerViewAdapterBase;
import com.lormenix.superfan.view.customviews.ViewWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

class FolderMediaRootAdapter
        extends RecyclerViewAdapterBase<PlaylistMedia, View>
        implements ItemTouchHelperAdapter, FolderMediaRootInterface{

    private final OnStartDragListener mDragStartListener;
    FolderMediaRootAdapter(OnStartDragListener dragListener) {
        mDragStartListener = dragListener;
    }

    /**
     * Uses the caller's list itself as the backing list, so later swaps and removals change that
     * list.
     */
    void setData(List<PlaylistMedia> data) {
        items = data;
        notifyDataSetChanged();
    }

    /**
     * Empties the current backing list in place; setData must have supplied a list first.
     */
    void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Rebinds the rows after the removed one so their listeners carry the shifted positions. For
     * example, removing position 2 of 5 leaves 4 items and rebinds positions 2 and 3 (count 4 - 2
     * = 2).
     */
    void removeMedia(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, items.size() - position);
    }

    /**
     * Marks the media expanded and appends the loaded scripts, then rebinds that row so bindTo
     * shows the list; parentPosition must still point at the same media.
     */
    void addScriptToMedia(int parentPosition, List<Scripts> data) {
        if (CollectionUtils.isNotEmpty(items)) {
            items.get(parentPosition)
                    .setStayExpanded(true)
                    .setExpandChild(true)
                    .addScripts(data);
            notifyItemChanged(parentPosition);
        }
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return FolderMediaParentView_.build(parent.getContext());
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<View> holder, int position) {
        FolderMediaParentView view = (FolderMediaParentView) holder.getView();
        // The row fills the list's width and wraps its height, because build creates the view
        // without layout params.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.bindTo(items.get(position), position, this);
        // Returns false so the touch is not consumed.
        view.handleIv.setOnTouchListener((view1, motionEvent) -> {
            if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(holder);
            }
            return false;
        });

    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Each call swaps two neighbouring entries and posts the full id list in its new order.
        // For example, a move from 4 to 1 rebinds positions 1 to 4 (count |4 - 1| + 1 = 4).
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Rebinds the moved rows in place (the payload keeps the dragged holder), so their
        // listeners carry the new positions.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1, "position");
        RxEventBus.getInstance().post(new FolderMediaOrderEvent().setRefresh(false).setMediaIds(getMediaIds()));
        return true;
    }

    @Override
    public void closeScript(int parentPosition, boolean close) {
        if (CollectionUtils.isNotEmpty(items)) {
            items.get(parentPosition).setCloseScript(close);
            notifyItemChanged(parentPosition);
        }
    }

    /**
     * Returns the ids in current list order, or an empty list when there are no items.
     */
    private List<Integer> getMediaIds() {
        List<Integer> mediaIds = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                mediaIds.add(items.get(i).getId());
            }
        }
        return mediaIds;
    }
}
