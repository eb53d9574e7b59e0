/*
 * Holds one media entry of a discovery response, with its star's details, playback flags and tag.
 * Lombok generates the no-arg constructor, accessors, equals, hashCode and toString.
 */
package com.lormenix.superfan.model.rest.response.discovery;

import com.lormenix.superfan.rx.data.model.media.MediaTag;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import lombok.experimental.Accessors;

@NoArgsConstructor
@Data
@Accessors(chain = true)
@ToString
public class DiscoveryMedia{
    private int id;
    private int starId;
    private String starThumbnail;
    private String starName;
    private String starNickname;
    private String starDescription;
    private String thumbnail;
    private String description;
    private String title;
    private int endTime;
    private int percentage;
    private boolean play;
    private boolean represent;
    private boolean freeMedia;
    private boolean updated;
    private boolean todayFirst;
    private String time;
    private String minuteDifference;
    private MediaTag mediaTag;
    private int type;
    private boolean popular;
}
