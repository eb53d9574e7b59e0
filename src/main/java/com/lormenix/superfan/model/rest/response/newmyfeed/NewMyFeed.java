/*
 * Wraps the feed payload in BaseResponse; the generated equals and hashCode compare only result,
 * not inherited fields.
 */
package com.lormenix.superfan.model.rest.response.newmyfeed;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class NewMyFeed extends BaseResponse {

    private NewMyFeedResult result;

}
