/*
 * Wraps a Search result in a BaseResponse; with callSuper set, equality and hashing also compare
 * the inherited BaseResponse fields.
 */
package com.lormenix.superfan.model.rest.response.search;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class RealSearchRoot extends BaseResponse {

    private Search result;
}
