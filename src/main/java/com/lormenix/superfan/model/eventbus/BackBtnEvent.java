/*
 * Mutable pair of an int type code and a flag, with setters returning this.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class BackBtnEvent {
    private int eventType;
    private boolean word;
}
