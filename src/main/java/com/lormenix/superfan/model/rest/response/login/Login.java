/*
 * Response that adds a login Result, held in result, to the BaseResponse fields.
 */
package com.lormenix.superfan.model.rest.response.login;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class Login extends BaseResponse {

	private Result result;
}
