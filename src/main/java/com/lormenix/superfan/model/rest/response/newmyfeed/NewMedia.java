/*
 * Holds one new video and the star who posted it as plain fields; Lombok generates getters,
 * equals, hashCode, toString and setters that return this, so a caller can fill one in a single
 * chained expression.
 */
package com.lormenix.superfan.model.rest.response.newmyfeed;

import lombok.Data;
import lombok.experimental.Accessors;

//  신규 동영상
@Data
@Accessors(chain = true)
public class NewMedia {
    private int id;
    private int starId;
    private String starThumbnail;
    private String starName;
    private String starNickname;
    private String starDescription;
    private String thumbnail;
    private String description;
    private int endTime;
    private int percentage;
    private boolean play;
    private boolean represent;
    private boolean freeMedia;
    private String time;
    private String title;
    private boolean updated;
    private String minuteDifference;
    private int type;
}
