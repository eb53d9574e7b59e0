/*
 * Wraps a tag result in the shared base response; equals and hashCode also compare the inherited
 * base fields.
 */
package com.lormenix.superfan.rx.data.model.rx_tag;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class TagResponse extends BaseResponse {

    private TagResult result;
}
