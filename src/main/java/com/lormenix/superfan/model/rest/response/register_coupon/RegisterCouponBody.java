/*
 * Chainable two-field body holding userId and id; setters return this for fluent building.
 */
package com.lormenix.superfan.model.rest.response.register_coupon;

import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@ToString
@Accessors(chain = true)
public class RegisterCouponBody {
    private String userId;
    private String id;

}
