/*
 * Extends BaseResponse with a typed result; equals and hashCode also call the superclass versions.
 */
package com.lormenix.superfan.rx.data.model.homeglish;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HomeglishUserResponse extends BaseResponse {
    private HomeglishUserResult result;
}
