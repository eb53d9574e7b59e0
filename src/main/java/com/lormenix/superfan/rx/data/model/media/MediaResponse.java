/*
 * Wraps a single MediaModel result in a BaseResponse; Lombok equality includes the inherited
 * fields.
 */
package com.lormenix.superfan.rx.data.model.media;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class MediaResponse extends BaseResponse {

    private MediaModel result;

}
