/*
 * Bus event carrying the media id and list position to delete.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
class DeleteMyMediaEvent {
    private int mediaId;
    private int position;
}
