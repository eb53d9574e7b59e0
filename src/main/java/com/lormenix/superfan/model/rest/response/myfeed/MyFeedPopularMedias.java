/*
 * Serializable, chain-settable subset of media fields: the item and star ids, plus title,
 * description and thumbnail.
 */
package com.lormenix.superfan.model.rest.response.myfeed;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MyFeedPopularMedias implements Serializable {
    private int id;
    private int starId;
    private String title;
    private String description;
    private String thumbnail;
}
