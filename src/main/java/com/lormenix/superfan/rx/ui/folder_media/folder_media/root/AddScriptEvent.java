/*
 * Bus event that asks the presenter to load a media's scripts, unless selecting is set.
 */
package com.lormenix.superfan.rx.ui.folder_media.folder_media.root;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class AddScriptEvent {
    private boolean selecting;
    private int parentPosition;
    private int mediaId;
}
