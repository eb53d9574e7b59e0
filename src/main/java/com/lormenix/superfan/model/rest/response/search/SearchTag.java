/*
 * Lombok data holder for a text and a star flag, with chaining setters; Search keeps a list of
 * these as its popular searches.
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
public class SearchTag {
    private String text;
    private boolean star;
}
