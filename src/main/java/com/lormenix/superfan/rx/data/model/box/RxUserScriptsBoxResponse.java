/*
 * Wraps an RxUserScriptBox as result; callSuper makes equals and hashCode include the BaseResponse
 * fields too.
 */
package com.lormenix.superfan.rx.data.model.box;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RxUserScriptsBoxResponse extends BaseResponse {

    private RxUserScriptBox result;

}
