/*
 * Lets a view holder's owner ask for a drag to start on that holder.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.helper;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
