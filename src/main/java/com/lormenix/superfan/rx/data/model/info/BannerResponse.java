/*
 * Extends BaseResponse with BannerResult payload; equals and hashCode also call the superclass
 * versions.
 */
package com.lormenix.superfan.rx.data.model.info;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class BannerResponse extends BaseResponse {
    private BannerResult result;
}
