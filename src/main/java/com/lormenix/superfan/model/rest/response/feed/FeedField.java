/*
 * A feed field with id, name and selected flag; setters return this for chaining.
 */
package com.lormenix.superfan.model.rest.response.feed;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class FeedField {
    private int id;

    private String name;

    private boolean selected;
}
