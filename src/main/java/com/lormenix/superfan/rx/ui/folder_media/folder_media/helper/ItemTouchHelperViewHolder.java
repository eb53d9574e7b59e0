/*
 * Lets a view holder react when a drag selects it and when it is released.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.helper;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
