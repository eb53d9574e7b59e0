/*
 * Bus event carrying the full reordered media id list; the presenter reads only the ids.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
class FolderMediaOrderEvent {
    private List<Integer> mediaIds;
    private boolean refresh;
}
