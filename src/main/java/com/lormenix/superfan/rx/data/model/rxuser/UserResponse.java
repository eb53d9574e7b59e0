/*
 * Pairs the shared base response with a user result payload; equality also includes the fields
 * inherited from the base response.
 */
package com.lormenix.superfan.rx.data.model.rxuser;

import com.lormenix.superfan.model.rest.response.BaseResponse;
import com.lormenix.superfan.model.rest.response.user.UserResult;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UserResponse extends BaseResponse {

    private UserResult result;
}
