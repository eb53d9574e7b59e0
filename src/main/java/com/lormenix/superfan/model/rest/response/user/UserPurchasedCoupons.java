/*
 * Lombok-generated accessors carry a coupon code, payment status and end date, all as strings.
 */
package com.lormenix.superfan.model.rest.response.user;

import lombok.Data;

@Data
public class UserPurchasedCoupons {
    private String code;
    private String paymentStatus;
    private String endDate;
}
