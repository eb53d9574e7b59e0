/*
 * Lombok-generated data holder with chained setters, pairing a media id with the id of a script to
 * delete under it.
 */
package com.lormenix.superfan.rx.ui.box.event;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DeleteScriptEvent {

    private int mediaId;
    private int scriptId;
}
