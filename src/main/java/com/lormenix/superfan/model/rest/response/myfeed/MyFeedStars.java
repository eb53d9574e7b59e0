/*
 * Chain-settable star entry with ids, a thumbnail and an int type, but not Serializable.
 */
package com.lormenix.superfan.model.rest.response.myfeed;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MyFeedStars {
    private int id;
    private String thumbnail;
    private int fieldId;
    private int type;
}
