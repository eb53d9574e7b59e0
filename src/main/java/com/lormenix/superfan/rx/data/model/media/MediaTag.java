/*
 * Serializable holder of two string lists, tags and allTags, whose chained setters return the
 * instance.
 */
package com.lormenix.superfan.rx.data.model.media;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MediaTag implements Serializable {

    private List<String> tags;
    private List<String> allTags;

}
