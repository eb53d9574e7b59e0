/*
 * Wraps an RxScriptBox as result; callSuper makes equals and hashCode also compare the
 * BaseResponse fields.
 */
package com.lormenix.superfan.rx.data.model.box;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RxScriptBoxResponse extends BaseResponse {
    private RxScriptBox result;
}
