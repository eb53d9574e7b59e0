package com.lormenix.superfan.model.rest.response.login;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper is true here, so equality also includes BaseResponse fields, unlike Login.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class Register extends BaseResponse {

    private Result result;
}
