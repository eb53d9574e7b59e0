/*
 * A free coupon's month, day, hour and minute durations, coin amount and course name, with
 * chainable setters.
 */
package com.lormenix.superfan.model.rest.response.user;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@ToString
@Accessors(chain = true)
public class FreeCoupon {
    private int month;
    private int hour;
    private int day;
    private int coin;
    private int min;
    private String courseName;
}
