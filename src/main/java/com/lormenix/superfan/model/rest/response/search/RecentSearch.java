/*
 * Lombok data holder for a text, a star flag and an integer type, with chaining setters; Search
 * reads its text when flattening recent searches.
 */
package com.lormenix.superfan.model.rest.response.search;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@EqualsAndHashCode
@ToString
@Data
@Accessors(chain = true)
public class RecentSearch {
    private String text;
    private boolean star;
    private int type;
}
