/*
 * Holds one calendar cell or media date with chained Lombok setters. getTodayDate formats the cell
 * as year.month.day.weekday, taking the weekday from the positionInMonth that CalendarHelper
 * assigns.
 */
package com.lormenix.superfan.rx.data.model.mypage;

import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import timber.log.Timber;

@Data
@Accessors(chain = true)
public class MyDates {
    private String created;
    private Date createdDate;
    private String year;
    private String month;
    private String day;
    private String level;
    private boolean levelUp;
    private boolean prev;
    private boolean next;
    private String heartPerDate;
    private int type;
    private boolean today;
    private boolean hasMedia;
    private boolean notFuture;
    private boolean selected;
    private int positionInMonth;
    private String weekday;

    private String getWeekday() {
        String weekday = "Sun";
        // Column 0 is Sunday because the grid starts on Sunday after seven header cells; a
        // negative position gives a negative remainder and keeps "Sun".
        switch (positionInMonth % 7) {
            case 0:
                weekday = "Sun";
                break;
            case 1:
                weekday = "Mon";
                break;
            case 2:
                weekday = "Tue";
                break;
            case 3:
                weekday = "Wed";
                break;
            case 4:
                weekday = "Thu";
                break;
            case 5:
                weekday = "Fri";
                break;
            case 6:
                weekday = "Sat";
                break;
        }
        return weekday;
    }

    /**
     * month and day must be non-null, and header and blank cells carry no month. Example: year
     * "2024", month "3", day "5" and position 16 give "2024.03.05.Tue".
     */
    public String getTodayDate() {
        String startDay, startMonth;
        String str_Month = month;
        String str_Day = day;

        Timber.e("position in month :" + positionInMonth);

        if (this.month.length() < 2) {
            startMonth = "0" + str_Month;
        } else {
            startMonth = str_Month;
        }

        if (day.length() < 2) {
            startDay = "0" + str_Day;
        } else {
            startDay = str_Day;
        }

        return year + "." + startMonth + "." + startDay + "." + getWeekday();
    }
}
