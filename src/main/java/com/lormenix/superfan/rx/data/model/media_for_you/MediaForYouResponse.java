/*
 * Wraps a MediaForYou body as a BaseResponse result; Lombok equality also compares the inherited
 * fields.
 */
package com.lormenix.superfan.rx.data.model.media_for_you;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MediaForYouResponse extends BaseResponse {
    private MediaForYou result;
}
