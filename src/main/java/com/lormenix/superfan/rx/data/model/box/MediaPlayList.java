/*
 * Holds the play and display state of one media entry: fan and purchase flags, counts, a
 * percentage, times and its MediaTag. It declares no accessors or annotations, so its private
 * fields are read and written only inside the class or through reflection.
 */
package com.lormenix.superfan.rx.data.model.box;

import com.lormenix.superfan.rx.data.model.media.MediaTag;

import java.util.Date;

public class MediaPlayList{

    private boolean fan;

    private boolean purchaseUser;

    private Date played;

    private int id;

    private boolean represent;

    private String thumbnail;

    private boolean play;

    private int userScriptsCount;

    private int playCount;

    private int groupCount;

    private int percentage;

    private String time;

    private int starId;

    private int endTime;

    private int type;

    private String title;

    private MediaTag mediaTag;

    private String starName;

    private boolean restricted;

    private String myDate;

    private boolean oldest;

    private int totalCount;

    private boolean freeMedia;
}
