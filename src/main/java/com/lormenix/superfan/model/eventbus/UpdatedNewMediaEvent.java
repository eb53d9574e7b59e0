/*
 * Holds a media count, zero until the chained setter assigns it.
 */
package com.lormenix.superfan.model.eventbus;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class UpdatedNewMediaEvent {
    private int mediaCount;
}
