/*
 * Pairs a coupon id with an int count; Lombok generates the accessors.
 */
package com.lormenix.superfan.rx.data.model.main;

import lombok.Data;

@Data
public class LuckyLoginEventCoupon {

    private String couponId ;
    private int count ;

}
