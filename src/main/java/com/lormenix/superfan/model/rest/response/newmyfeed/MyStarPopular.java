/*
 * Serializable data for one popular video of a followed star: media and star thumbnails,
 * description and star name, with chained setters.
 */
package com.lormenix.superfan.model.rest.response.newmyfeed;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 마이스타 인기 동영상
 */

@Data
@Accessors(chain = true)
public class MyStarPopular implements Serializable {
    private String mediaThumbnail;
    private String description;
    private String starThumbnail;
    private String starName;
}
