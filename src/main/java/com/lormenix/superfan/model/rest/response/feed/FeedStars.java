/*
 * A feed star linked to a field through fieldId, with a fan flag; setters return this for
 * chaining.
 */
package com.lormenix.superfan.model.rest.response.feed;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FeedStars {
    private int id;

    private String thumbnail;

    private String name;

    private int fieldId;

    private boolean fan;
}
