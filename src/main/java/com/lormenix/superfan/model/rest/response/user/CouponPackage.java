/*
 * A coupon package's code, payment status and end date, all held as strings.
 */
package com.lormenix.superfan.model.rest.response.user;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class CouponPackage {
    private String code;
    private String paymentStatus;
    private String endDate;
}
