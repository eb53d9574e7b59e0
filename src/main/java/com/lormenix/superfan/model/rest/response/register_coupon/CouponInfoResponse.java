/*
 * Carries CouponInfo entries in result; because callSuper is true, equals and hashCode also
 * compare the inherited BaseResponse fields.
 */
package com.lormenix.superfan.model.rest.response.register_coupon;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@ToString
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class CouponInfoResponse extends BaseResponse {
    private List<CouponInfo> result;
}
