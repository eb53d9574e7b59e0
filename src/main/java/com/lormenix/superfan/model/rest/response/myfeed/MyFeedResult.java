/*
 * Groups one star list and two MediaModel lists; without chained accessors, its Lombok setters
 * return void.
 */
package com.lormenix.superfan.model.rest.response.myfeed;

import com.lormenix.superfan.rx.data.model.media.MediaModel;

import java.util.List;

import lombok.Data;

@Data
public class MyFeedResult {
    private List<MyFeedStars> stars;
    private List<MediaModel> popularMedias;
    private List<MediaModel> medias;

}
