/*
 * Holds one followed-star entry as plain data; Lombok generates accessors, equals, hashCode and
 * toString, and its setters return the same object so calls can chain.
 */
package com.lormenix.superfan.model.rest.response.mystar;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * information of Follow Star's list
 */
@Data
@Accessors(chain = true)
public class MyStarResult {

    private int id;
    private String name;
    private int unPlayedCount;
    private String starThumbnail2;
    private String thumbnail;
    private String thumbnail114;

    /**
     * Star thumbnail image
     */
    private String starThumbnail0;

    private int type;

}
