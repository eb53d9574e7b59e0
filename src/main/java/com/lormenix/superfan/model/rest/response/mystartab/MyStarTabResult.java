/*
 * Holds one entry of the followed-star main list as plain data; Lombok generates accessors, and
 * setters return this so several fields can be set in one chained expression.
 */
package com.lormenix.superfan.model.rest.response.mystartab;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * item of Follow Star's main list
 */
@Data
@Accessors(chain = true)
public class MyStarTabResult {

    /**
     * Any field never set keeps the Java default: zero for ints, false for booleans, null for
     * strings.
     */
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
