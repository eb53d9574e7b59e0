package com.lormenix.superfan.model.rest.response.register_coupon;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Code 200 registers the coupon, 2000 means the friend was already invited.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class RegisterCoupon extends BaseResponse {
    private String result;
}
