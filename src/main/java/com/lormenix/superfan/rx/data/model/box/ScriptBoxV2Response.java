/*
 * Carries one ScriptBoxV2 in the result field; generated equality also compares the fields
 * inherited from BaseResponse.
 */
package com.lormenix.superfan.rx.data.model.box;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ScriptBoxV2Response extends BaseResponse {
    private ScriptBoxV2 result;
}
