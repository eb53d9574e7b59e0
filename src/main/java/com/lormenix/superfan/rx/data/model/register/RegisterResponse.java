/*
 * Response that reuses the login Result type as its payload; its equals and hashCode, unlike
 * Login's, also include the BaseResponse fields.
 */
package com.lormenix.superfan.rx.data.model.register;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.login.Result;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class RegisterResponse extends BaseResponse {

    private Result result;
}
