/*
 * Extends BaseResponse with one additional_info model, and Lombok's equals and hashCode also
 * compare the inherited BaseResponse state.
 */
package com.lormenix.superfan.rx.data.model.login;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SuperfanUidResponse extends BaseResponse {

    private AdditionalInfoModel additional_info;

}
