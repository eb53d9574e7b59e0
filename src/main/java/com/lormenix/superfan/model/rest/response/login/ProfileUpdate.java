/*
 * Response that adds a ProfileUpdateResult in result to BaseResponse; equals and hashCode skip the
 * inherited fields.
 */
package com.lormenix.superfan.model.rest.response.login;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ProfileUpdate extends BaseResponse {

    private ProfileUpdateResult result;

}
