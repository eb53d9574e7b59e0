/*
 * Wraps a Search result in a BaseResponse; callSuper is unset here, so equality and hashing ignore
 * the inherited fields.
 */
package com.lormenix.superfan.model.rest.response.search;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Data
public class SearchRoot extends BaseResponse {
    private Search result;
}
