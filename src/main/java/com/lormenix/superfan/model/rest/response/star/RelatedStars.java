/*
 * Data holder for a related star: id, name, thumbnails, tag and label lists, and a fan flag.
 */
package com.lormenix.superfan.model.rest.response.star;

import java.util.List;

import lombok.Data;

@Data
public class RelatedStars {
    private int id;
    private String thumbnail;
    private String thumbnail162;
    private String starThumbnail5;
    private String name;
    private List<String> tags;
    private List<String> labels;
    private boolean fan;
}
