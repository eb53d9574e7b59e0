/*
 * Response that adds a FullResult payload, held in result, to the BaseResponse fields.
 */
package com.lormenix.superfan.model.rest.response.full;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class Full extends BaseResponse {

    private FullResult result;
}
