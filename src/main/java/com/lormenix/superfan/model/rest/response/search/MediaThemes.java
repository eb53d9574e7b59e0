/*
 * Lombok data holder for an id, name and thumbnail, with generated accessors, equality and
 * toString.
 */
package com.lormenix.superfan.model.rest.response.search;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Data
public class MediaThemes {
    private int id;

    private String name;

    private String thumbnail;
}
