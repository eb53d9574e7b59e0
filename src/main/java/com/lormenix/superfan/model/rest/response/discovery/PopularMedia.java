/*
 * Holds a popular media entry with its star, release date and related users, as a Serializable
 * bean with chained Lombok accessors.
 */
package com.lormenix.superfan.model.rest.response.discovery;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@NoArgsConstructor
@Data
@Accessors(chain = true)
@ToString
public class PopularMedia implements Serializable {
    private int id;
    private int starId;
    private int mediaId;
    private String title;
    private String description;
    private Date released;
    private String mediaTitle;
    private String mediaThumbnail;
    private String name;
    private String starThumbnail;
    /**
     * Users has no import, so it resolves from this package.
     */
    private List<Users> users;
}
