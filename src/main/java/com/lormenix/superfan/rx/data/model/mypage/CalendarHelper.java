/*
 * Builds a Sunday-first month grid and marks which cells have media. makeCalendar must run first:
 * it resets myDates to seven weekday header cells, records month and year, and compares them with
 * the device's current date, after which makeMonth appends blank lead cells and one cell per day.
 * setTotalDates supplies media dates, and getMyDates copies their hasMedia, prev and next flags
 * onto the matching day cells. getToday reads the same grid.
 */
package com.lormenix.superfan.rx.data.model.mypage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public final class CalendarHelper {
    private int month;
    private int currentDayOfMonth;
    private int year;
    private boolean myCurrentMonth;
    private final String[] weekdays = {"S", "M", "T", "W", "T", "F", "S"};
    private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
    private List<MyDates> totalDates = new ArrayList<>();
    private List<MyDates> myDates = new ArrayList<>();

    /**
     * Returns the last cell flagged as today, or a fresh empty MyDates when the shown month is not
     * the current one.
     */
    public MyDates getToday() {
        MyDates myDate = new MyDates();
        for (int position = 0; position < myDates.size(); position++){
            if (myDates.get(position).isToday()){
                myDate = myDates.get(position);
            }
        }
        return myDate;
    }


    public List<MyDates> getMyDates() {
        if (CollectionUtils.isNotEmpty(this.totalDates)) {
            List<MyDates> myMonthDates = new ArrayList<>();
            for (int position = 0; position < totalDates.size(); position++) {
                MyDates myDateItem = totalDates.get(position);
                // Months and days compare as unpadded strings, so a media date needs month "3" and
                // day "5", not "03" or "05", to match a grid cell.
                if (myDateItem.getMonth().equals(String.valueOf(month)) && myDateItem.getYear().equals(String.valueOf(year))) {
                    myMonthDates.add(totalDates.get(position));
                }
            }
            for (int myMonthPosition = 0; myMonthPosition < myMonthDates.size(); myMonthPosition++){
                for (int myDatePosition = 0; myDatePosition < myDates.size(); myDatePosition++){
                    // Header cells hold weekday letters, so media dates with numeric days only
                    // match numbered cells; flags are set but never cleared, so repeated calls
                    // accumulate.
                    if (myMonthDates.get(myMonthPosition).getDay().equals(myDates.get(myDatePosition).getDay())){
                        myDates.get(myDatePosition)
                                .setHasMedia(true)
                                .setPrev(myMonthDates.get(myMonthPosition).isPrev())
                                .setNext(myMonthDates.get(myMonthPosition).isNext());
                    }
                }
            }
        }
        return myDates;
    }


    public void setTotalDates(List<MyDates> totalDates) {
        this.totalDates = totalDates;
    }

    private int getCurrentDayOfMonth() {
        return currentDayOfMonth;
    }

    private void setCurrentDayOfMonth(int currentDayOfMonth) {
        this.currentDayOfMonth = currentDayOfMonth;
    }

    private int getNumberOfDaysOfMonth(int i) {
        return daysOfMonth[i];
    }

    /**
     * month is 1-based; the current month and day come from a Calendar in the default locale, and
     * each call rebuilds the grid from scratch.
     */
    public void makeCalendar(int month, int year) {
        myDates.clear();
        for (int i = 0; i < weekdays.length; i++) {
            myDates.add(new MyDates().setType(1).setDay(weekdays[i]));
        }
        this.month = month;
        this.year = year;
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        int m = calendar.get(Calendar.MONTH) + 1;
        int y = calendar.get(Calendar.YEAR);
        myCurrentMonth = (y == year) && (m == month);
        setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        this.makeMonth(month, year);
    }

    private void makeMonth(int month, int year) {
        int selectMonth = month - 1;
        int numberOfDays = this.getNumberOfDaysOfMonth(selectMonth);
        GregorianCalendar gc = new GregorianCalendar(year, selectMonth, 1);
        // DAY_OF_WEEK is 1 for Sunday, so this counts the blank cells before the 1st: February
        // 2024 starts on a Thursday, giving 4 blanks.
        int startDay = gc.get(Calendar.DAY_OF_WEEK) - 1;
        // For February 2024, a leap year, the table's 28 becomes 29.
        if (gc.isLeapYear(gc.get(Calendar.YEAR)) && selectMonth == 1) {
            ++numberOfDays;
        }
        int todayPositionThisMonth = 0;

        //empty box
        for (int i = 0; i < startDay; i++) {
            this.myDates.add(new MyDates().setDay(""));
        }

        for (int day = 1; day <= numberOfDays; day++) {
            MyDates md;
            if (myCurrentMonth && day == getCurrentDayOfMonth()) {
                md = new MyDates()
                        .setDay(String.valueOf(day))
                        .setYear(String.valueOf(this.year))
                        .setMonth(String.valueOf(this.month))
                        .setToday(true);
            } else {
                md = new MyDates()
                        .setDay(String.valueOf(day))
                        .setYear(String.valueOf(this.year))
                        .setMonth(String.valueOf(this.month))
                        .setToday(false);
            }
            this.myDates.add(md);
        }

        // positionInMonth counts the seven header cells too, so a day's position modulo 7 gives
        // its weekday column; the loop stops at today's cell, so later cells keep their previous
        // position.
        for (int posItem = 0; posItem < myDates.size(); posItem++) {
            myDates.get(posItem).setPositionInMonth(posItem);
            if (myDates.get(posItem).isToday()) {
                todayPositionThisMonth = posItem;

                myDates.get(posItem).setNotFuture(true);
                break;
            }
        }

        // In the current month, every cell before today is also marked notFuture; in any other
        // month, past or future, every cell is.
        for (int posItem = 0; posItem < (myCurrentMonth ? todayPositionThisMonth : myDates.size()); posItem++) {
            myDates.get(posItem).setNotFuture(true);
        }
    }
}
