/*
 * Extends the shared base response with one flag telling whether the password change happened;
 * equality also compares the base fields.
 */
package com.lormenix.superfan.model.rest.response.changepwd;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

@Data
@EqualsAndHashCode(callSuper = true)
@Accessors(chain = true)
@ToString
public class ChangePwdResponse extends BaseResponse {
    private boolean change;
}
