/*
 * Mutable data holder for one media entry of a star; chained accessors make setters return this
 * object, so calls can be strung together.
 */
package com.lormenix.superfan.model.rest.response.star;

import com.lormenix.superfan.rx.data.model.media.MediaTag;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class Medias {
    private int starId;
    private String thumbnail;
    private String title;
    private String description;
    private int id;
    private int endTime;
    private int percentage;
    private boolean play;
    private boolean represent;
    private boolean freeMedia;
    private String time;
    private int userScriptsCount;
    private MediaTag mediaTag;
    private int type;
    /**
     * Defaults to false; MediaGroups sets this flag on MediaModel rows, not here.
     */
    private boolean lastItem;
}
