/*
 * Holds one day-group entry with a count, date strings and a group date, and formats that date as
 * month and day for display. Each setter returns this, so calls can be chained when building an
 * entry.
 */
package com.lormenix.superfan.model.rest.response.playlist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
public class Days {
    @Getter
    private int count;
    @Getter
    private String dateString;
    @Getter private Date dateGroup;
    @Getter private String myDate;

    public Days setCount(int count) {
        this.count = count;
        return this;
    }

    public Days setDateString(String dateString) {
        this.dateString = dateString;
        return this;
    }

    public Days setDateGroup(Date dateGroup) {
        this.dateGroup = dateGroup;
        return this;
    }

    public Days setMyDate(String myDate) {
        this.myDate = myDate;
        return this;
    }

    public String getPlayedDate() {
        // A null group date is replaced by a fixed instant and written back to the field, so the
        // getter returns that instant from then on.
        dateGroup = dateGroup == null ? new Date(1483228800000L) : dateGroup;
        Date today = new Date();
        // Both dates go through the same month.day pattern, so only month and day are compared and
        // the year plays no part in the match.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd", Locale.KOREA);
        // When today's month.day equals the group's month.day, the fixed label is returned instead
        // of the date, e.g. "03.05".
        if(simpleDateFormat.format(today).equals(simpleDateFormat.format(dateGroup))) {
            return "오늘";
        }
        return simpleDateFormat.format(dateGroup);
    }
}
