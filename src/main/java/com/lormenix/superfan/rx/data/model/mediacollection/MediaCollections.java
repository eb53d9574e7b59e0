/*
 * Pairs discovery media with star results as one result body; Lombok @Data supplies getters,
 * setters, equals, hashCode and toString.
 */
package com.lormenix.superfan.rx.data.model.mediacollection;

import com.lormenix.superfan.model.rest.response.discovery.DiscoveryMedia;
import com.lormenix.superfan.model.rest.response.mystar.MyStarResult;

import java.util.List;

import lombok.Data;

@Data
public class MediaCollections {
    private List<DiscoveryMedia> medias;
    private List<MyStarResult> stars;
}
