/*
 * Wraps a LoginModel as the result of a BaseResponse, and equality also compares the inherited
 * fields.
 */
package com.lormenix.superfan.rx.data.model.login;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class LoginResponse extends BaseResponse {
    private LoginModel result;
}
