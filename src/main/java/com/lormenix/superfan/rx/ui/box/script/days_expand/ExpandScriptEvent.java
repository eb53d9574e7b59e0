/*
 * Posted when a media row is tapped: its id, whether scripts are loaded, and whether the list is
 * now open.
 */
package com.lormenix.superfan.rx.ui.box.script.days_expand;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ExpandScriptEvent {
    private int mediaId;
    private boolean hasScript;
    private boolean stayExpanded;
}
