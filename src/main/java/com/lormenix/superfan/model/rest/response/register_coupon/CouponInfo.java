/*
 * Holds one coupon and works out its remaining lifetime from endDate against the current clock;
 * each method reads the clock again, so separate calls may differ slightly.
 */
package com.lormenix.superfan.model.rest.response.register_coupon;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

//Coupon 조회를 위한 DTO
@Data
@ToString
@NoArgsConstructor
public class CouponInfo {
    private String couponId;
    private String title;
    private Date endDate;
    private String discount;

    /**
     * Splits the remaining milliseconds into days, hours, minutes and seconds, and leaves out days
     * when under one day: 90,061,000 ms gives 1 day 1 hour 1 minute 1 second.
     */
    public String getLeftTime() {
        long diff = endDate.getTime() - System.currentTimeMillis();
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        long diffHours = diff / (60 * 60 * 1000) % 24;
        long diffDays = diff / (24 * 60 * 60 * 1000);

        if (diffDays > 0)
            return "만료까지 " + diffDays + "일 " + diffHours + "시간 " + diffMinutes + "분 " + diffSeconds + " 초 남음";
        return "만료까지 " + diffHours + "시간 " + diffMinutes + "분 " + diffSeconds + " 초 남음";
    }

    /**
     * Returns only the hour part (0–23) before expiry, like the minute and second getters (0–59);
     * past endDate the parts turn negative.
     */
    public long getDiffHours(){
        long diff = endDate.getTime() - System.currentTimeMillis();
        return diff / (60 * 60 * 1000) % 24;
    }

    public long getDiffMins(){
        long diff = endDate.getTime() - System.currentTimeMillis();
        return diff / (60 * 1000) % 60;
    }

    public long getDiffSecs(){
        long diff = endDate.getTime() - System.currentTimeMillis();
        return diff / 1000 % 60;
    }

    public long getLeftTimeLong() {
        return endDate.getTime() - System.currentTimeMillis();
    }

    public long endDateTolong() {
        return endDate.getTime();
    }
}
