/*
 * Wraps a MediaCollections body as a BaseResponse result, with Lombok accessors and equality that
 * include inherited fields.
 */
package com.lormenix.superfan.rx.data.model.mediacollection;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MediaCollectionResponse extends BaseResponse {
    private MediaCollections result;
}
