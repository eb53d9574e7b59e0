/*
 * Groups playlist media under one day for an expandable list. The ParentListItem methods give the
 * adapter the group's children and say whether the group starts open, while getParsingDate and
 * getCountString build the header text. Lombok chained setters return the instance, so calls can
 * be strung together.
 */
package com.lormenix.superfan.rx.data.model.box;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.lormenix.superfan.model.rest.response.playlist.PlaylistMedia;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ScriptBoxDays implements ParentListItem {
    private int count;
    private String dateString;
    private Date dateGroup;
    private List<PlaylistMedia> playlistMedias = new ArrayList<>();

    private boolean mySaved;
    private int type;

    public String getParsingDate() {
        Date today = new Date();
        // Today is formatted in the device's default time zone with the Korean locale, so
        // dateString must use the same yyyy-MM-dd form for the fixed today label to appear.
        SimpleDateFormat yyyy_MM_dd = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        String s = yyyy_MM_dd.format(today);

        String day;
        if (s.equals(dateString)) {
            day = "오늘";
        } else {
            // Dropping the first five characters removes the year and its dash, so yyyy-03-07
            // becomes 03.07; a null dateString or one shorter than five characters throws and
            // falls back to 01.01.
            try {
                day = dateString.substring(5, dateString.length()).replace("-", ".");
            } catch (Exception e) {
                day = "01.01";
            }
        }
        return day;
    }

    public String getCountString() {
        return "(" + count + ")";
    }

    @Override
    public List<PlaylistMedia> getChildItemList() {
        return playlistMedias;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // A group whose mySaved flag is set starts expanded.
        return mySaved;
    }

    /**
     * Clears and then copies into the existing list instead of replacing it, so the list returned
     * earlier by getChildItemList stays the same instance and shows the new items.
     */
    public void addMedias(List<PlaylistMedia> playlistMedias) {
        this.playlistMedias.clear();
        this.playlistMedias.addAll(playlistMedias);
    }
}
