/*
 * Data holder for a star's representative media, with playback fields such as end time, percentage
 * and free flag.
 */
package com.lormenix.superfan.model.rest.response.star;

import lombok.Data;

@Data
public class RepresentMedia {
    private int id;
    private String thumbnail;
    private String title;
    private String description;
    private int length;
    private String time;
    private int endTime;
    private int percentage;
    private boolean play;
    private boolean freeMedia;
}
