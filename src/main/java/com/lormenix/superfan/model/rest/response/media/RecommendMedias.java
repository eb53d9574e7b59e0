/*
 * Describes one recommended media item as a Lombok data bean with chained setters; it implements
 * Serializable, so instances can be written out with Java serialization.
 */
package com.lormenix.superfan.model.rest.response.media;

import com.lormenix.superfan.rx.data.model.media.MediaTag;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
@NoArgsConstructor
@ToString
public class RecommendMedias implements Serializable {
    private int id;
    private String thumbnail;
    private String title;
    private String description;
    private String time;
    /**
     * When this field is non-null, MediaTag must also be serializable, or writing the object
     * throws NotSerializableException.
     */
    private MediaTag mediaTag;
    private int type;
    private boolean noStarView;

}
