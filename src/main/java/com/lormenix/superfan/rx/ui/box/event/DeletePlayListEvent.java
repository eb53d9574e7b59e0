/*
 * Lombok-generated data holder with chained setters, carrying the media id of a playlist entry to
 * delete.
 */
package com.lormenix.superfan.rx.ui.box.event;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class DeletePlayListEvent {

    private int mediaId;
}
