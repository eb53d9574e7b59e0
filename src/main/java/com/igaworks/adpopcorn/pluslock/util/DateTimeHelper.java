/*
 * Date and time helpers behind a lazily created singleton. Each getInstance call replaces the
 * shared static Calendar with a fresh snapshot of the current time, so getCurrentMillis, getMonth,
 * getDay, the AM/PM methods and getDayOfWeekName all report the moment of the last getInstance
 * call, not the moment they run. Call getInstance before any of them, because the calendar is null
 * until then.
 */
package com.igaworks.adpopcorn.pluslock.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeHelper {
	private static DateTimeHelper instance;
	private static Calendar calendar;
	
	public static DateTimeHelper getInstance() {
		if(instance == null) {
			instance = new DateTimeHelper();
		}
		
		calendar = Calendar.getInstance();
		return instance;
	}
	
	public long ticksToMillis(long ticks){
		// Ticks are 100-nanosecond units, so 10,000 make a millisecond; subtracting EPOCH_BIAS
		// moves the origin to the Unix epoch, so ticks equal to EPOCH_BIAS give 0, and integer
		// division drops any remainder.
		long TICKS_PER_MILLI = 10000L;
		long EPOCH_BIAS = 621355968000000000L;
		return (ticks - EPOCH_BIAS) / TICKS_PER_MILLI;
	}

	/**
	 * True only when the second string is strictly later than the first; equal times or any string
	 * not matching "yyyy-MM-dd HH:mm" give false.
	 */
	public boolean isAfter(String dateString1, String dateString2){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date1 = sdf.parse(dateString1);
			Date date2 = sdf.parse(dateString2);
			return date2.after(date1);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	public long getCurrentMillis(){
		return this.calendar.getTimeInMillis();
	}
	
	/**
	 * The value goes straight to Date, which reads it as milliseconds since the epoch, so a result
	 * of ticksToMillis fits here; output uses the default time zone.
	 */
	public String formatDateTime(long ticks){
		Date date = new Date(ticks);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(date);
	}

	public String getMonth(){
		int month = calendar.get(Calendar.MONTH);
		// Calendar.MONTH starts at 0, so 0 becomes "01" and 11 becomes "12".
		month++;
		if(month < 10){
			return "0" + month;
		}
		else
			return String.valueOf(month);
	}

	public String getDay(){
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if(day < 10)
			return "0" + day;
		else
			return String.valueOf(day);
	}

	public int getAmPmField(){
		return calendar.get(Calendar.AM_PM);
	}

	public String getAmPmString(){
		String ap = "";
		int amPmField = this.getAmPmField();
		if(amPmField == Calendar.AM){
			ap = "AM";
		}
		else{
			ap = "PM";
		}

		return ap;
	}

	public String getDayOfWeekName(){
		String dayOfWeek = "";
		// Every Calendar weekday constant has a case, so the empty default is returned only for a
		// value outside SUNDAY to SATURDAY.
		switch(calendar.get(Calendar.DAY_OF_WEEK)){
			case Calendar.SUNDAY :
				dayOfWeek = "SUN";
				break;
			case Calendar.MONDAY :
				dayOfWeek = "MON";
				break;
			case Calendar.TUESDAY :
				dayOfWeek = "TUE";
				break;
			case Calendar.WEDNESDAY :
				dayOfWeek = "WED";
				break;
			case Calendar.THURSDAY :
				dayOfWeek = "THU";
				break;
			case Calendar.FRIDAY :
				dayOfWeek = "FRI";;
				break;
			case Calendar.SATURDAY :
				dayOfWeek = "SAT";
				break;
		}

		return dayOfWeek;
	}

}
