/*
 * Lombok data holder pairing a text string with a star flag.
 */
package com.lormenix.superfan.model.rest.response.search;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Data
public class PopularSearch {

    private String text;
    private boolean star;
}
