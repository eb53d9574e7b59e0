/*
 * Adds no fields of its own; its content comes from BaseResponse.
 */
package com.lormenix.superfan.model.rest.response.marketing;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;

@Data
public class MarketingInstall extends BaseResponse {
}
