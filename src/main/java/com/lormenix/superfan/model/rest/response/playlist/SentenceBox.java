/*
 * Response wrapper holding a SentenceBoxResult as its result, on top of BaseResponse.
 */
package com.lormenix.superfan.model.rest.response.playlist;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;

@Data
public class SentenceBox extends BaseResponse {
    private SentenceBoxResult result;
}
