/*
 * Chain-settable tag with a position and an even-number flag; not Serializable.
 */
package com.lormenix.superfan.model.rest.response.myfeed;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MyFeedTypeTag {
    private int position;
    private boolean evenNumber;
}
