/*
 * Response wrapper whose result holds the followed feed fields; Lombok equality and hash include
 * the base response's fields.
 */
package com.lormenix.superfan.rx.data.model.follow;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class FollowFieldResponse extends BaseResponse {
    private FollowFieldResult result;
}
