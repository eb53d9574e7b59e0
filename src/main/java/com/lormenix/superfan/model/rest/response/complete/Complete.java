/*
 * Wraps a completion result in the shared base response; equality ignores the base fields.
 */
package com.lormenix.superfan.model.rest.response.complete;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Complete extends BaseResponse {
    private CompleteResult result;
}
