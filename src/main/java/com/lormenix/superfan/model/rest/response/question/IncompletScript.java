/*
 * Response whose result is a list of Scripts, extending BaseResponse; Lombok generates its
 * accessors.
 */
package com.lormenix.superfan.model.rest.response.question;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;

@Data
public class IncompletScript extends BaseResponse {
    private List<Scripts> result;
}
