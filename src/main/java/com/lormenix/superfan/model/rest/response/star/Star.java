/*
 * Response wrapper holding a single star result.
 */
package com.lormenix.superfan.model.rest.response.star;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Star extends BaseResponse {
    private StarResult result;
}
