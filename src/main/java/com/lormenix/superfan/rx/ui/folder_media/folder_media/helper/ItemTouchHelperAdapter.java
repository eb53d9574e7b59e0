/*
 * Lets a drag helper ask the adapter to move an item between two positions.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

}
