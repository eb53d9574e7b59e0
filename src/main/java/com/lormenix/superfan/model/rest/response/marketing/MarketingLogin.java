/*
 * Declares no fields, so it carries only what BaseResponse defines.
 */
package com.lormenix.superfan.model.rest.response.marketing;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;

@Data
public class MarketingLogin extends BaseResponse {
}
