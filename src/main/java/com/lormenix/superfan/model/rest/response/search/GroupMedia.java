/*
 * Lombok data holder for an id, name, thumbnail and link, with generated equality and toString;
 * its setters return this, so calls can be chained.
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
public class GroupMedia {
    private int id;

    private String name;

    private String thumbnail;

    private String link;
}
