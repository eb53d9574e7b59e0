/*
 * Serializable feed media record whose Lombok-generated setters return the object itself, so
 * fields can be set in one chained call. It also nests star and media lists.
 */
package com.lormenix.superfan.model.rest.response.myfeed;

import com.lormenix.superfan.model.rest.response.star.StarResult;
import com.lormenix.superfan.rx.data.model.media.MediaTag;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class MyFeedMedias implements Serializable {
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
    private boolean todayFirst;
    private boolean weekly;
    private List<StarResult> stars;
    /**
     * Holds further records of this same type, so one record can carry a nested list of media.
     */
    private List<MyFeedMedias> likeMedias;
    private MediaTag mediaTag;
    private String starThumbnail0;
    private int type;
    /**
     * Tag object with a position and an even-number flag, kept separate from the int type field
     * above.
     */
    private MyFeedTypeTag tag;
}
